/*
 * Wraps an inflated category row for the ViewDataBinding framework. The static table maps five
 * child ids to array slots, and mapBindings fills a six-slot array from the view tree. The second
 * constructor casts those slots into the typed views of ItemCategoryBinding and keeps slot 0 as
 * the root LinearLayout. No variables or observed fields exist, so the dirty-flag methods only
 * track whether the scheduled rebind has run, and executeBindings just clears the flag.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the item_category row layout. The adapter fills the views itself, so there is nothing to bind.
 */
public class ItemCategoryBindingImpl extends ItemCategoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the ids take slots 1 to 5 and mapBindings is asked
        // for 6 slots; each number must match the index cast in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_category_action, 1);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_category_color, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_check, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_category_name, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.view_selected, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, where DataBindingUtil looks it up
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; any nonzero value makes hasPendingBindings true.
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
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
