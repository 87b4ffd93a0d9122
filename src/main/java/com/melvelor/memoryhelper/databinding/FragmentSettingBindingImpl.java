/*
 * Binds the settings tab's layout, where the root sits in slot 0 and an included title bar in slot
 * 1. setRightClick stores the listener, sets a dirty bit and requests a rebind. executeBindings
 * forwards the listener to the title bar and then runs the title bar's own bindings so it is
 * attached at once. Invalidation, pending checks and the lifecycle owner are all passed down to
 * the title bar.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the settings tab: an included title bar that takes the right click listener. The rows are
 * looked up by id in SettingFragment.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots in total. The title bar include hangs under the root at slot 0 and its binding
        // lands in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the title bar, which onFieldChange handles as field 0.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            );
        // Registering the child routes its change notifications back here as local field 0.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This resets the flags to the full-rebind bit 0x8, which lies inside the 0xc
                // mask, so the next pass reapplies the right listener.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated so that executeBindingsOn(titleBar) also refreshes its own
        // listeners on the next pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending here, because only this binding's pass runs
        // it.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 4 and 2 are handled; any other id returns false.
        if (4 == variableId) {
            setVm((com.melvelor.memoryhelper.today.TodayViewModel) variable);
        }
        else if (2 == variableId) {
            setRightClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.melvelor.memoryhelper.today.TodayViewModel Vm) {
        // Only stored. It sets no dirty bit and nothing in executeBindings reads it.
        this.mVm = Vm;
    }
    public void setRightClick(@Nullable android.view.View.OnClickListener RightClick) {
        this.mRightClick = RightClick;
        synchronized(this) {
            // Bit 0x4 means the right listener changed. Together with 0x8 it makes up the 0xc mask
            // below.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the included title bar; no other local field exists.
                return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks that the child changed. This keeps hasPendingBindings true until the
                    // next pass clears the flags.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped under the lock, so a concurrent setRightClick sets its bit for the next pass
            // and is not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener rightClick = this.mRightClick;
        // Example: after setRightClick, the flags are 0x4, and 0x4 & 0xc is nonzero, so the
        // listener is forwarded. Flags of 0x1, a title-bar change only, give 0, so the listener is
        // not forwarded again.
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleBar.setRightClickListener(rightClick);
        }
        // The title bar's setter only sets its own dirty bit. This call runs its pass so the
        // listener is attached to tvRight and ivRight now.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBar);
    }
    // Dirty bits: 0x1 title bar, 0x4 right listener, 0x8 full rebind.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
