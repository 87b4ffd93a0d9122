/*
 * Connects a login layout to its variables. A linear-layout root, an included title bar and eight
 * views found by id are located once into ten slots. The back and action listeners are forwarded
 * to the title bar's left and right click listeners. Each listener setter records its own bit in
 * mDirtyFlags under the lock and requests a rebind. executeBindings then swaps the bits out and
 * applies only the listeners whose bit, or the full-refresh bit 0x10, is set, and invalidation,
 * pending checks and the lifecycle owner also reach the title bar.
 */
package com.melvelor.memoryhelper.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLoginLayoutBindingImpl extends ActivityLoginLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the title bar at 1 and the eight mapped views at 2 to 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a layout view id to its slot, and the constructor's casts must agree
        // with these slot numbers.
        sViewsWithIds.put(2131362013, 2);
        sViewsWithIds.put(2131362014, 3);
        sViewsWithIds.put(2131362253, 4);
        sViewsWithIds.put(2131362680, 5);
        sViewsWithIds.put(2131362662, 6);
        sViewsWithIds.put(2131362450, 7);
        sViewsWithIds.put(2131361918, 8);
        sViewsWithIds.put(2131362747, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only local field 0, the title bar, is observed; unknown ids return false.
            switch (localFieldId) {
                case 0 :
                    return onTitleBarChange((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
            }
            return false;
        }
        public final boolean onTitleBarChange(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
            switch (fieldId) {
                // only a change of the whole title bar marks it dirty
                case 0: {
                        synchronized(this) {
                                mDirtyFlags |= 0x1L;
                                return true;
                        }
                    }
            }
            return false;
        }

    public ActivityLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Builds the ten-slot array in one pass over the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. privacyCheckBox comes
        // first but reads slot 8.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[8]
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Makes this binding the title bar's container, so the child's rebind requests go through
        // it.
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x10, which both masks in executeBindings
                // include.
                mDirtyFlags = 0x10L;
        }
        // The child's flags are separate from these, so it is invalidated on its own.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local bit remains or if the included title bar reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 1, 2 and 4 are accepted; any other id returns false and changes nothing.
        if (1 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (2 == variableId) {
            setActionClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBackClickListener(@Nullable android.view.View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            // Bit 0x2 is matched by the mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Stored only: no bit is set and no rebind is scheduled, so the screen does not react.
        this.mViewModel = ViewModel;
    }
    public void setActionClickListener(@Nullable android.view.View.OnClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized(this) {
            // Bit 0x8 is matched by the mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Propagated so the included binding observes under the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps any bit set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        android.view.View.OnClickListener actionClickListener = mActionClickListener;

        // Example: right after invalidateAll the snapshot is 0x10. Both 0x10 & 0x12 and 0x10 &
        // 0x18 are nonzero, so both listeners are pushed, even when they are null.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleBar.setLeftClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(actionClickListener);
        }
        // Executes the title bar's pending bindings inside this same pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag: one bit per binding source, all set until the first rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
