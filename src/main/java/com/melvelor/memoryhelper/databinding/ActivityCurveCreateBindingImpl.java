/*
 * Binds the curve creation screen: the root layout, an included title bar in slot 1, and nine
 * views that carry ids, in slots 2 to 10. Two click listeners are stored here and copied into the
 * title bar. Setters mark dirty bits and request a rebind. executeBindings clears those bits and
 * acts only on the listeners they name. Lifecycle ownership and pending-binding checks reach down
 * into the title bar as well.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityCurveCreateBindingImpl extends ActivityCurveCreateBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eleven slots are made up of the root, the title bar binding and nine views that
        // carry ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // Maps a view id to its slot. The ids are resource constants looked up while mapBindings
        // walks the tree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362661, 2);
        sViewsWithIds.put(2131362667, 3);
        sViewsWithIds.put(2131362484, 4);
        sViewsWithIds.put(2131362651, 5);
        sViewsWithIds.put(2131362813, 6);
        sViewsWithIds.put(2131362463, 7);
        sViewsWithIds.put(2131362012, 8);
        sViewsWithIds.put(2131362665, 9);
        sViewsWithIds.put(2131362666, 10);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityCurveCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled 11-slot array, which the second constructor casts into
        // typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityCurveCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 tells the base class there is one watched field, the title bar, which
        // onFieldChange handles as local id 0.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // The title bar is linked as a child before invalidateAll runs, so the rebind requested
        // below also covers it.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every earlier bit with 0x10, which both executeBindings masks
                // include.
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
        // Pending work in the included title bar counts as well, even when this binding's own
        // flags are 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the title bar observes the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 1, 4 and 2 each go to their setter. Any other id returns false and changes
        // nothing.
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
        // Notifies property 1 first; requestRebind then schedules executeBindings, which reads the
        // new listener.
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
        // fieldId 0 means the whole title bar object changed. That sets bit 0x1 and returns true,
        // and any other fieldId is ignored.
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
            // Clearing inside the same lock as the setters means a bit is either seen by this pass
            // or left for the next one, never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener leftClickListener = this.leftClickListener;
        android.view.View.OnClickListener rightClickListener = this.rightClickListener;
        // Mask 0x12 matches the left bit 0x2 or a full rebind. The right listener uses 0x18, so
        // changing one listener does not re-push the other.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleBar.setLeftClickListener(leftClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(rightClickListener);
        }
        // Flushes the title bar now rather than waiting for its own scheduled pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBar);
    }
    // Dirty bits: 0x1 title bar, 0x2 left listener, 0x8 right listener, 0x10 full rebind.
    public long mDirtyFlags = 0xffffffffffffffffL;
}
