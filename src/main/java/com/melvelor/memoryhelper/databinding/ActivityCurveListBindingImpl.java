/*
 * Builds a 4-slot view array with mapBindings: slot 0 is the root, slot 1 the title bar binding,
 * and slots 2 and 3 are the two views that carry ids. These slots fill the base class's final
 * fields. The listener setters set dirty bits 0x4 and 0x8, and a full invalidation sets 0x10.
 * executeBindings reads and clears these bits and pushes only the matching listeners into the
 * title bar before flushing it.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the curve list screen: an included title bar, a list and an add button, with two click
 * listeners passed through to the title bar.
 */
public class ActivityCurveListBindingImpl extends ActivityCurveListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0's layout includes common_title_bar at slot 1. The total of 4 must match the size
        // passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // The two ids map to slots 2 and 3, which become the list and the text view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362483, 2);
        sViewsWithIds.put(2131362651, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityCurveListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses the same count of 4 as the IncludedLayouts above; a smaller array would leave no
        // slot for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityCurveListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched local field, the title bar at id 0; slots 1, 2 and 3 fill the base fields in
        // order.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Links the title bar as a child so that its rebind requests go through this binding.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 0x10 set, so the first pass pushes both listeners into the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any earlier bits; masks 0x14 and 0x18 both include it, so a full
                // rebind re-pushes both listeners.
                mDirtyFlags = 0x10L;
        }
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
        // A value whose type does not match the chosen setter throws ClassCastException; an
        // unknown id returns false.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (1 == variableId) {
            setLeftClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setRightClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    public void setLeftClickListener(@Nullable android.view.View.OnClickListener LeftClickListener) {
        this.leftClickListener = LeftClickListener;
        synchronized(this) {
            // This layout uses bit 0x4 for the left listener, and executeBindings tests it through
            // mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        // Property 1 is announced to observers, then a rebind is scheduled to carry the value to
        // the title bar.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setRightClickListener(@Nullable android.view.View.OnClickListener RightClickListener) {
        this.rightClickListener = RightClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
        // Only whole-object changes (fieldId 0) set bit 0x1. That bit is outside both listener
        // masks, so no listener is pushed again for it.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Copies and clears under the lock, so setters that run during this pass set bits that
            // wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener leftClickListener = this.leftClickListener;
        android.view.View.OnClickListener rightClickListener = this.rightClickListener;
        // 0x14 is the left bit 0x4 plus 0x10. For example, flags of 0x8 skip this branch and pass
        // only the right-listener test.
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(leftClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(rightClickListener);
        }
        // Runs the title bar's bindings in this same pass, after both listeners are set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBar);
    }
    // Dirty bits: 0x1 title bar, 0x4 left listener, 0x8 right listener, 0x10 full rebind.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
