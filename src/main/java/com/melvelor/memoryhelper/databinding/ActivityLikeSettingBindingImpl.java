/*
 * Connects a settings-screen layout to its variables. A relative-layout root, an included common
 * title bar and ten views found by id are collected once into a slot array, and the back and
 * action listeners are then pushed into the title bar's left and right click listeners. Each
 * listener setter records a bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits, then updates only the listeners whose bits
 * are set. The title bar is a child binding, so invalidation, pending checks, the lifecycle owner
 * and execution all pass down to it.
 */
package com.melvelor.memoryhelper.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLikeSettingBindingImpl extends ActivityLikeSettingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 is the included title bar, and 2 to 11 are the views
        // listed in sViewsWithIds below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include hangs under slot 0 and is inflated from the common title bar layout into
        // slot 1, which the constructor casts to CommonTitleBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // Keys are layout view ids and values are the slot each view takes in the bindings array,
        // so a new view needs both an entry here and a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361963, 2);
        sViewsWithIds.put(2131362473, 3);
        sViewsWithIds.put(2131362229, 4);
        sViewsWithIds.put(2131362213, 5);
        sViewsWithIds.put(2131362448, 6);
        sViewsWithIds.put(2131362190, 7);
        sViewsWithIds.put(2131362191, 8);
        sViewsWithIds.put(2131362472, 9);
        sViewsWithIds.put(2131362227, 10);
        sViewsWithIds.put(2131362228, 11);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Local field 0, the title bar, is the only observed field because the constructor
            // passes a count of 1; any other id reports no change.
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
                                // Bit 0x1 is in neither mask tested by executeBindings, so by
                                // itself it leads only to executeBindingsOn(titleBar).
                                mDirtyFlags |= 0x1L;
                                return true;
                        }
                    }
            }
            return false;
        }

    public ActivityLikeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the inflated view tree once and returns the 12-slot array that the
        // other constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityLikeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot numbers are not sequential; the
        // third argument, for example, reads slot 7. The 1 is the count of observed local fields.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Makes this binding the container of the title bar, so the child's rebind requests are
        // routed through it.
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind; the 0x10 bit it sets lies inside both listener masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x10 is part of both 0x12 and 0x18, so the
                // next executeBindings reapplies both listeners.
                mDirtyFlags = 0x10L;
        }
        // The child keeps its own dirty flags, so it must be invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set here or while the title bar still has work pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 1, 2 and 4 are accepted; any other id returns false so the caller knows the
        // variable is not part of this layout. A value of the wrong type throws ClassCastException
        // at the cast.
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
            // Bit 0x2 is matched by the mask 0x12 in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // Id 1 here is the same id that setVariable maps to this listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, and executeBindings never reads
        // mViewModel, so a new view model changes nothing on screen.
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
        // The included title bar gets the same owner, so both bindings observe under one
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step keeps any bit a setter adds during the rest of
        // this method for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        android.view.View.OnClickListener actionClickListener = mActionClickListener;

        // Example: after only setBackClickListener the snapshot is 0x2. 0x2 & 0x12 is nonzero, so
        // the left listener is set; 0x2 & 0x18 is zero, so the right listener is left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleBar.setLeftClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(actionClickListener);
        }
        // Runs the title bar's own pending bindings within this pass rather than in a separate
        // frame.
        executeBindingsOn(titleBar);
    }
    // dirty flag: one bit per binding source, all set until the first rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
