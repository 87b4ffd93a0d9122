/*
 * Shows a grid of picked media with a delete icon on each cell, plus an add slot after the last
 * item while the list holds fewer than maxCount entries. getItemCount and getItemViewType place
 * that add slot at index items.size(). onBindViewHolder draws either the add slot or a media cell,
 * and sends add clicks, item clicks and deletions to the listener. The adapter keeps its own items
 * list, filled once from dataList in the constructor, so later changes to the caller's list are
 * not seen. All view types share the item_photos_preview layout.
 */
package com.melvelor.memoryhelper.today;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b0.e_2;

import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.melvelor.memoryhelper.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter {

    /**
     * This list is the adapter's own copy. Deletions change it directly, and positions below
     * items.size() index it directly.
     */
    public final ArrayList<x1.a_2> items = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * It may be null; every use checks it first.
     */
    public OnPhotoActionListener listener;
    /**
     * Once items.size() reaches this cap, the add slot is no longer shown.
     */
    public int maxCount = 9;

    public GridImageAdapter(Context context, List<x1.a_2> dataList) {
        inflater = LayoutInflater.from(context);
        items.addAll(dataList);
    }


    public interface OnPhotoActionListener {
        void onAddClick();        // 点击添加
        void onItemClick(int position); // 点击条目
        void onPhotosChanged(List<x1.a_2> newList); // 列表变化回调
    }

    @Override
    public final int getItemCount() {
        // For example, with 3 items and maxCount 9 this returns 4, and position 3 is the add slot.
        // With 9 items it returns 9 and shows no add slot.
        if (items.size()<maxCount){
            return items.size() + 1;
        }else {
            return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Type 1 is the add slot and type 2 is a media cell; see getItemViewType.
        int type = getItemViewType(position);
        if (type == 1) { // 添加按钮
            viewHolder.image.setImageResource(R.mipmap.square_add);
            viewHolder.image.setOnClickListener(v -> {
                if (listener != null) listener.onAddClick();
            });
            // INVISIBLE rather than GONE keeps the delete icon's space, so the add cell keeps the
            // same layout as the media cells.
            viewHolder.delete.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.delete.setVisibility(View.VISIBLE);
            // 删除
            viewHolder.delete.setOnClickListener(v -> {
                // The holder's current adapter position is read when the click happens, because
                // the bound position goes stale after earlier deletions. The size check keeps the
                // add slot and stale holders from removing anything.
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < items.size()) {
                    items.remove(pos);
                    // Rebinding everything brings the add slot back when the count drops below
                    // maxCount. The listener gets a copy, so it cannot change items.
                    notifyDataSetChanged();
                    if (listener != null) listener.onPhotosChanged(new ArrayList<>(items));
                }
            });

            // Here position is below items.size(), because position items.size() is always the add
            // slot.
            x1.a_2 media = items.get(position);
            int mediaType = media.p;
            String path = media.a();

            long duration = media.j;

            // The tag is shown when s1.a_2.B(media.o) holds; the next check also shows it for type
            // 3.
            if (s1.a_2.B(media.o)) {
                viewHolder.tag.setVisibility(View.VISIBLE);
            } else viewHolder.tag.setVisibility(View.GONE);

            // Type 3 gets the video tag icon, and every other type gets the photo icon.
            if (mediaType == 3) { // 视频封面
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_video_tag_svg, 0, 0, 0);

            } else {
                viewHolder.tag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_photo_svg, 0, 0, 0);
            }
            // The tag text comes from duration for every media type.
            viewHolder.tag.setText(i2.b_2.b(duration));

            // The raw path is loaded by default and is swapped for a parsed Uri only when the
            // check below passes.
            Object load = path;
            // Type 3 shows a fixed drawable, and Glide is not used for it.
            if (mediaType==3) {
                viewHolder.image.setImageResource(R.drawable.today_video);
            }else {
                // A Glide request is built for this view's context and loaded into the image view.
                g_2 requestManager = com.bumptech.glide.b_2.e(viewHolder.itemView.getContext());
                if (s1.a_2.v(path) && !media.c() && !media.b()) {
                    load = Uri.parse(path);
                }
                // 用 Glide 加载图片
                ((f_2) ((f_2) ((f_2) new f_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b)
                        .B(load).c()).j(R.color.transparent)).f(e_2.a))
                        .A(viewHolder.image);
            }

            // The click handler is attached only if a listener exists at bind time. A listener set
            // later reaches these cells only after they are bound again.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int pos = viewHolder.getAdapterPosition();
                    // This applies the same stale-position guard as delete, so the reported index
                    // matches items.
                    if (pos != RecyclerView.NO_POSITION && pos < items.size()) {
                        listener.onItemClick(pos);
                    }
                });
            }
        }

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photos_preview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final int getItemViewType(int position) {
        // Position items.size() exists only when getItemCount added the extra slot, which happens
        // when items.size() < maxCount.
        boolean isAddButton = position == items.size();
        if (isAddButton) {
            return 1;
        } else {
            return 2;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView delete;
        public TextView tag;

        /**
         * The three views are looked up once per holder and reused each time it is bound.
         */
        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image_view);
            delete = v.findViewById(R.id.delete_icon);
            tag = v.findViewById(R.id.tag);
        }
    }

}
