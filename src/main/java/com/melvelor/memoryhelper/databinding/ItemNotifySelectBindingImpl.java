/*
 * Builds an ItemNotifySelectBinding from an inflated reminder-time row. mapBindings fills a
 * three-slot array with label_text in slot 1, icon_view in slot 2 and the root RelativeLayout in
 * slot 0. The constructor reorders the two children into the superclass order, icon then label.
 * The dirty flag only records whether the rebind scheduled at construction has run, and
 * executeBindings touches no view.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one reminder-time row: the label and the check icon, filled by NoticeSelectAdapter.
 */
public class ItemNotifySelectBindingImpl extends ItemNotifySelectBinding {

    /**
     * Null because the row includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // label_text is slot 1 and icon_view slot 2, the reverse of the constructor's argument
        // order.
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.label_text, 1);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.icon_view, 2);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemNotifySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemNotifySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the icon and goes first; swapping the two casts would throw
        // ClassCastException, since neither view type is the other.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    // Dirty bits: 0x1 full rebind.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
