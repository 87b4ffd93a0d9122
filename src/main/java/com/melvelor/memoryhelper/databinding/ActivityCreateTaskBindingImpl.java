/*
 * Binds the task creation screen, whose layout has one included title bar and seventeen views that
 * carry ids, and passes two click listeners on to the title bar. Each setter sets a dirty bit
 * under this object's lock and asks for a rebind. executeBindings later takes and clears those
 * bits, pushes only the changed listeners into the title bar, and then flushes the title bar's own
 * bindings. The title bar is also watched as local field 0 and shares this binding's lifecycle
 * owner.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityCreateTaskBindingImpl extends ActivityCreateTaskBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 19 slots. Slot 0 is the root layout, which includes common_title_bar, and
        // that layout's binding is placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // Maps each view id to its slot in the bindings array. The slots run from 2 to 18, so with
        // the root and the title bar the array needs 19 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362017, 2);
        sViewsWithIds.put(2131362252, 3);
        sViewsWithIds.put(2131361877, 4);
        sViewsWithIds.put(2131362687, 5);
        sViewsWithIds.put(2131362263, 6);
        sViewsWithIds.put(2131361879, 7);
        sViewsWithIds.put(2131362733, 8);
        sViewsWithIds.put(2131362257, 9);
        sViewsWithIds.put(2131361878, 10);
        sViewsWithIds.put(2131362693, 11);
        sViewsWithIds.put(2131362259, 12);
        sViewsWithIds.put(2131362698, 13);
        sViewsWithIds.put(2131362700, 14);
        sViewsWithIds.put(2131362699, 15);
        sViewsWithIds.put(2131362018, 16);
        sViewsWithIds.put(2131362016, 17);
        sViewsWithIds.put(2131362482, 18);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityCreateTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityCreateTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields, which is only the title bar, at id 0. The
        // casts follow the base constructor's parameter order, not slot order, so slot 4 comes
        // first and slot 1 fourth.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        // Makes the title bar a child of this binding, so that its rebind requests go through this
        // one.
        setContainedBinding(this.titleBar);
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings pushes both listeners even when
        // they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 alone matches both listener masks, so any
                // bits it drops are still covered.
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
        // An unknown id returns false, which tells the caller the variable does not belong to this
        // layout. A value of the wrong type throws ClassCastException, while null passes the cast.
        if (1 == variableId) {
            setLeftClickListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (2 == variableId) {
            setRightClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLeftClickListener(@Nullable android.view.View.OnClickListener LeftClickListener) {
        this.leftClickListener = LeftClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of bindable property 1 first, then schedules the pass that copies the
        // listener into the title bar.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.viewModel = ViewModel;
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
        // Only fieldId 0, a change of the whole title bar object, sets bit 0x1; other ids return
        // false. Bit 0x1 matches neither listener mask, so it makes the binding pending without
        // pushing any listener again.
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
            // Takes a copy and clears the flags under the lock, so a setter that runs during this
            // pass sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener leftClickListener = this.leftClickListener;
        android.view.View.OnClickListener rightClickListener = this.rightClickListener;
        // 0x12 is the left-listener bit 0x2 plus the full-rebind bit 0x10. For example, flags of
        // 0x2 after setLeftClickListener alone pass this test but fail the 0x18 test below.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleBar.setLeftClickListener(leftClickListener);
        }
        // 0x18 is the right-listener bit 0x8 plus 0x10, so after invalidateAll (flags 0x10) both
        // tests pass.
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(rightClickListener);
        }
        // Runs the title bar's pending bindings right away, so the listeners pushed above take
        // effect in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBar);
    }
    // Dirty bits: 0x1 title bar, 0x2 left listener, 0x8 right listener, 0x10 full rebind.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
