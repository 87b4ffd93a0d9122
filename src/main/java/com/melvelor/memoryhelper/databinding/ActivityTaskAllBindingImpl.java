/*
 * Binds the all-tasks layout. The view tree is mapped into a six-slot array, the views are handed
 * to the abstract parent, and an included title-bar binding is kept in step with this one. The
 * primary and secondary click listeners become the title bar's left and right button listeners.
 * Each setter sets its own bit in mDirtyFlags and requests a rebind, and executeBindings applies
 * only the listeners whose bit, or the bit 0x10, is set. The view model is only stored.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTaskAllBindingImpl extends ActivityTaskAllBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Here the include sits directly in the root at slot 0, with its binding at slot 1. The
        // other four views take slots 2 to 5 from sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362490, 2);
        sViewsWithIds.put(2131362466, 3);
        sViewsWithIds.put(2131362183, 4);
        sViewsWithIds.put(2131362674, 5);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityTaskAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityTaskAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order in this call must match the parent constructor's parameters: title bar,
        // icon, container, recycler view, label.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Links the title bar so its rebinds run inside this binding's passes.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first pass, so both
        // listeners are applied even if neither was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags or a pending title bar each count as pending.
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
        // Variable ids 4, 1 and 2 route to the three setters, and any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (1 == variableId) {
            setPrimaryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setSecondaryClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Stores only. Unlike the listener setters, it marks nothing dirty and requests no rebind.
        this.mViewModel = ViewModel;
    }

    public void setPrimaryClickListener(@Nullable View.OnClickListener PrimaryClickListener) {
        this.mPrimaryClickListener = PrimaryClickListener;
        synchronized(this) {
            // Bit 0x4 is checked, together with 0x10, before the left button is updated.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSecondaryClickListener(@Nullable View.OnClickListener SecondaryClickListener) {
        this.mSecondaryClickListener = SecondaryClickListener;
        synchronized(this) {
            // Bit 0x8 pairs with 0x10 in the right button's mask.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar, int fieldId) {
        // Only field id 0 sets the title-bar bit and reports a change. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are taken and zeroed under the lock, so bits set during the pass survive to the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener primaryListener = this.mPrimaryClickListener;
        View.OnClickListener secondaryListener = this.mSecondaryClickListener;
        // Example: after only setPrimaryClickListener, dirtyFlags is 0x4. Then 0x14 & 0x4 is
        // non-zero, so the left button gets the listener, and 0x18 & 0x4 is 0, so the right button
        // is untouched.
        if ((0x14L & dirtyFlags) != 0L) {
            titleBar.setLeftClickListener(primaryListener);
        }
        if ((0x18L & dirtyFlags) != 0L) {
            titleBar.setRightClickListener(secondaryListener);
        }
        // The title bar's own bindings run on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    // bit 0x1: title bar, 0x4: primary listener, 0x8: secondary listener, 0x10: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
