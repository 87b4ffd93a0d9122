/*
 * Attaches an inflated folder card to ItemNewAllTaskBinding. The id table gives ten ids the slots
 * 1 to 10, and mapBindings walks the card into an eleven-slot array with the root LinearLayout in
 * slot 0. The constructor casts each slot into the matching superclass parameter in the same
 * order. The row has no variables or observed fields, so after construction the only moving part
 * is mDirtyFlags, set to 0x1 by invalidateAll and cleared by executeBindings.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the item_new_all_task row layout. The adapter fills the views itself, so there is nothing to bind.
 */
public class ItemNewAllTaskBindingImpl extends ItemNewAllTaskBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run 1 to 10 in the order of the superclass parameters; the array size given
        // to mapBindings, 11, is the highest slot plus one for the root.
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_name, 1);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_total_num, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.view_color, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_progress, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.progress_bar, 5);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_first_start_num, 6);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_first_start_label, 7);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_pending_num, 8);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_pending_label, 9);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_finished_num, 10);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemNewAllTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ItemNewAllTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the scheduled rebind runs on a fully built binding; hasPendingBindings
        // stays true until that rebind clears the bit.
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
        // No variable ids are handled, so every call reports false and the value is dropped.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
