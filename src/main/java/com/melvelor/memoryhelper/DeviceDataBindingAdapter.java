/*
 * Backs a RecyclerView with a DiffUtil-driven ListAdapter whose rows are data-binding layouts. A
 * row is inflated for its view type, and its binding is found again from the row view when the row
 * is bound. The subclass fills the row, then the bindings are applied at once.
 */
package com.melvelor.memoryhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows are data-binding layouts: subclasses name the row layout and fill the
 * row's binding; a click on a row goes to the item click listener.
 */
public abstract class DeviceDataBindingAdapter<M, B extends ViewDataBinding>
        extends ListAdapter<M, RecyclerView.ViewHolder> {

    protected final Context context;
    protected OnItemClickListener<M> onItemClickListener;

    public DeviceDataBindingAdapter(Context context, DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bindItem(B binding, M item, RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener<M> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(viewType), parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the root; the binding is
        // not kept in the holder.
        return new RecyclerView.ViewHolder(binding.getRoot()) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read back from the root, where inflation stored it. getBinding gives null for a root not
        // inflated as a binding, and bindItem then receives that null.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // Position and listener are both read at tap time, so later moves and a listener set
            // after binding take effect. NO_POSITION drops the tap.
            int current = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(getItem(current), current);
            }
        });
        bindItem(binding, getItem(position), holder, position);
        if (binding != null) {
            // Applies bindings now instead of on the next frame, so the row is measured with its
            // new data.
            binding.executePendingBindings();
        }
    }

    public interface OnItemClickListener<M> {
        void onItemClick(M item, int position);
    }
}
