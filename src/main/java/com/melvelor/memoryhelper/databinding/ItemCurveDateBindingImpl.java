/*
 * Connects an inflated curve-node row to ItemCurveDateBinding. The id table places date_text,
 * icon_view and time_text in slots 1 to 3, and mapBindings collects them plus the root
 * RelativeLayout in slot 0. The constructor casts the four slots into fields. Construction ends
 * with invalidateAll, so each new binding starts with a pending rebind, which executeBindings
 * clears without touching any view.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the item_curve_date row layout. The adapter fills the views itself, so there is nothing to bind.
 */
public class ItemCurveDateBindingImpl extends ItemCurveDateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id needs its own key here, since SparseIntArray.put replaces the slot of an
        // existing key.
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.date_text, 1);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.icon_view, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.time_text, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemCurveDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCurveDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes under the object lock, so hasPendingBindings, which reads under the same
                // lock, sees a consistent value.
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
        // Always false, because there are no layout variables to accept.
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
