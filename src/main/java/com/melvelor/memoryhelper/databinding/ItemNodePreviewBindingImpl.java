/*
 * Turns an inflated preview node row into an ItemNodePreviewBinding. The id table numbers seven
 * child ids 1 to 7, and mapBindings fills an eight-slot array with the root LinearLayout at 0. The
 * constructor casts line2 as a View and the rest as TextViews, then passes them up in slot order.
 * Nothing is bound from data; the dirty flag only records whether the rebind scheduled at
 * construction has run.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the item_node_preview row layout. The adapter fills the views itself, so there is nothing to bind.
 */
public class ItemNodePreviewBindingImpl extends ItemNodePreviewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // line2 takes slot 1 and is the only non-TextView child, which the first cast below relies
        // on.
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.line2, 1);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.rank_label, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_curve_date, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_date, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_day, 5);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_day_interval, 6);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_detail, 7);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemNodePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven ids, matching the highest table value of 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemNodePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step, so the rebind it schedules sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Rejects every variable id, because the layout declares none.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view here depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
