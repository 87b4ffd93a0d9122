/*
 * Binds a notice layout. The root, an included title bar and four views found by id fill six
 * slots, and the back and action listeners are forwarded to the title bar's left and right click
 * listeners. The listener setters mark bits 0x4 and 0x8 under the lock and request a rebind, while
 * invalidateAll sets 0x10. executeBindings takes and clears the bits, then pushes whichever
 * listeners they select. The included title bar shares invalidation, pending state, the lifecycle
 * owner and execution with this binding.
 */
package com.melvelor.memoryhelper.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNoticeBindingImpl extends ActivityNoticeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the title bar at 1 and the mapped views at 2 to 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Layout view ids map to slots 2 to 5; the constructor casts these as card, content
        // layout, recycler list and switch.
        sViewsWithIds.put(2131361963, 2);
        sViewsWithIds.put(2131362473, 3);
        sViewsWithIds.put(2131362485, 4);
        sViewsWithIds.put(2131362571, 5);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only the title bar, local field 0, is observed.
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

    public ActivityNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // One pass over the view tree fills all six slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 reserves the single observed field used by onFieldChange.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Switch) bindings[5]
            );
        // Registers the title bar as a child so its rebinds run through this binding.
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both listener masks, 0x14 and 0x18, contain 0x10, so a full refresh reapplies
                // both listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts ids 4, 1 and 2 and returns false for any other id.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (1 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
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
            // The back listener uses bit 0x4 in this binding, so the matching mask in
            // executeBindings is 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Stored only; nothing reads it during binding.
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
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a bit set concurrently survives to the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        android.view.View.OnClickListener actionClickListener = mActionClickListener;

        // Example: setBackClickListener followed by setActionClickListener gives a snapshot of
        // 0xC. 0xC & 0x14 is 0x4 and 0xC & 0x18 is 0x8, both nonzero, so both listeners are pushed
        // in one pass.
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(actionClickListener);
        }
        // Runs the title bar's own pending bindings within this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag: one bit per binding source, all set until the first rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
