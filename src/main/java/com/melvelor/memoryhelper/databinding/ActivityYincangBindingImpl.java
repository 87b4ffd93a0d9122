/*
 * Wires the yincang screen's layout to its binding: the root layout takes slot 0, an included
 * title bar takes slot 1, and four views found by id take slots 2 to 5. Setting either click
 * listener marks a dirty bit and requests a rebind. executeBindings then forwards each changed
 * listener to the title bar and runs the title bar's own pending bindings in the same pass.
 * Invalidation and pending-binding checks are passed down to the title bar too, so parent and
 * child stay in step.
 */
package com.melvelor.memoryhelper.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the hide-learned layout: the title bar in slot 1 and four mapped views in slots 2 to 5.
 * Only the click listeners are pushed, and they go to the title bar.
 */
public class ActivityYincangBindingImpl extends ActivityYincangBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six entries, one per binding slot. The include is registered under slot 0, the root
        // LinearLayout, and the title bar's binding will land in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // Maps each view id to its slot. After mapBindings, bindings[2] through bindings[5] hold
        // these four views and are cast in that order in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.card_view, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_yincang, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.rl_yincang, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.switch_yincang, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only one observed local field exists, the title bar as field 0, matching the count
            // of 1 passed to super. Any other id reports no change.
            switch (localFieldId) {
                case 0 :
                    return onTitleBarChange((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
            }
            return false;
        }
        public final boolean onTitleBarChange(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
            switch (fieldId) {
                // Field id 0 is the only case that marks this binding dirty, setting bit 0x1.
                // executeBindings does not test that bit by itself, but hasPendingBindings will
                // report true until the next pass clears it.
                case 0: {
                        synchronized(this) {
                                mDirtyFlags |= 0x1L;
                                return true;
                        }
                    }
            }
            return false;
        }

    public ActivityYincangBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Inflates nothing; it walks the existing view tree under root and fills a six-slot array,
        // using the include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityYincangBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Switch) bindings[5]
            );
        // Registers the title bar as a child binding, so its changes are reported back through
        // onFieldChange as local field 0.
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the binding marker used during mapping, so the view is no longer
        // treated as an unbound tagged view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing resets the flags to just the full-rebind bit 0x10.
                // That one bit is part of both listener masks in executeBindings, so the next pass
                // reapplies both listeners.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated first so that executeBindingsOn(titleBar) at the end of the
        // next pass rebinds its views as well.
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
        // Pending work in the title bar counts as pending here, because this binding's pass is
        // what runs the child's bindings.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatch is by numeric variable id. An id not handled here returns false, so a caller
        // can tell the variable does not belong to this layout.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (1 == variableId) {
            setFirstClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setSecondClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model. No dirty bit is set and no rebind is requested, and executeBindings
     * never reads mViewModel.
     */
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setFirstClickListener(@Nullable android.view.View.OnClickListener FirstClickListener) {
        this.mFirstClickListener = FirstClickListener;
        // Bit 0x4 marks only the first listener. Combined with 0x10 it forms the 0x14 mask tested
        // in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        // Schedules a pass so the new listener reaches the title bar without waiting for some
        // other change.
        super.requestRebind();
    }
    public void setSecondClickListener(@Nullable android.view.View.OnClickListener SecondClickListener) {
        this.mSecondClickListener = SecondClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner to the child lets the title bar observe lifecycle-aware data with the
        // same owner as its parent.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running concurrently sets
            // its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener firstClickListener = mFirstClickListener;
        android.view.View.OnClickListener secondClickListener = mSecondClickListener;

        // Example: after setFirstClickListener alone, the flags are 0x4, and 0x4 & 0x14 is
        // nonzero, so the left listener is forwarded. 0x4 & 0x18 is 0, so the right listener is
        // skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(secondClickListener);
        }
        // The title bar's setters only mark its own dirty bits. Running its bindings here is what
        // actually attaches the forwarded listeners to its views.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 2 (0x4L): firstClickListener
        flag 3 (0x8L): secondClickListener
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
