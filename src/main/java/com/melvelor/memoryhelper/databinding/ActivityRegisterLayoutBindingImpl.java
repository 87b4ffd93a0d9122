/*
 * Binds the registration screen. It gathers nine views, including the shared title bar, into
 * fields and relays two click listeners to that title bar. The setters store a listener, set its
 * dirty bit and request a rebind. executeBindings atomically takes the bits and pushes each
 * listener only when its mask matches, then executes the title bar. Title bar changes report back
 * through onFieldChange as local field 0.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melvelor.memoryhelper.BR;

public class ActivityRegisterLayoutBindingImpl extends ActivityRegisterLayoutBinding  {

    /**
     * Slot 0, the root, contains the common_title_bar include, and its binding fills slot 1.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 9 equals the slot count given to mapBindings in the constructor below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.et_emial, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.et_pwd, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.ll_login_regist, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_has_regist, 5);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.rl_private, 6);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.cb_private, 7);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_xieyi_register, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * Wraps an inflated root: mapBindings fills all nine slots, then the array constructor assigns
     * them.
     */
    public ActivityRegisterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityRegisterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The check box comes from slot 7 but is the first view argument, because the parent
        // constructor takes it first.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[7]
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Observes the title bar as local field 0; super is given a local field count of 1 for it.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be found from the view again.
        setRootTag(root);
        // Runs after the field initializer, so its 0x10 replaces the all-ones start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone forces both listeners through, since it lies inside both the 0x14 and
                // 0x18 masks.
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
        // Pending title bar work keeps this binding pending even when its own bits are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than 4, 1 or 2, leaving every field unchanged.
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

    /**
     * Only assigns the field: no dirty bit, no rebind, and no binding here reads it.
     */
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public void setLeftClickListener(@Nullable android.view.View.OnClickListener leftClickListener) {
        this.mLeftClickListener = leftClickListener;
        synchronized(this) {
            // The bit is set before requesting the rebind, so the scheduled pass sees it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setRightClickListener(@Nullable android.view.View.OnClickListener rightClickListener) {
        this.mRightClickListener = rightClickListener;
        synchronized(this) {
            // Example: a pass with dirtyFlags 0x8 pushes only the right listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title bar the same lifecycle owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleBarChanged(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
        // Only a whole-binding change marks bit 0x1 and is reported as handled.
        if (fieldId == BR._all) {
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
        // Snapshot and reset happen under one lock, so a concurrent setter's bit goes into the
        // next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: with 0x14 set after invalidateAll plus a left change, the left mask matches and
        // the listener is read; the right is read only if 0x8 or 0x10 is set.
        android.view.View.OnClickListener leftClickListener = ((dirtyFlags & 0x14L) != 0L) ? mLeftClickListener : null;
        android.view.View.OnClickListener rightClickListener = ((dirtyFlags & 0x18L) != 0L) ? mRightClickListener : null;

        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(leftClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(rightClickListener);
        }
        // Runs on every pass so the title bar executes any pending changes of its own.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 2 (0x4L): leftClickListener
        flag 3 (0x8L): rightClickListener
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
