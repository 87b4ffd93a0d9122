/*
 * Binds the search screen. It places six views, including the shared title bar, into fields and
 * relays three click listeners into three click slots of that title bar. Each setter stores its
 * listener, sets its own dirty bit and requests a rebind. executeBindings reads and clears the
 * bits under the lock, pushes the back, search and clear listeners only where their masks match,
 * and then executes the title bar's bindings. Because of the third listener, invalidate-all moves
 * up to bit 0x20.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melvelor.memoryhelper.BR;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    /**
     * Slot 0, the root, contains common_title_bar, which fills slot 1.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 6 matches the slot count passed to mapBindings: root, title bar and four id views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.relative_container, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.edittext_search, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.clear_search, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.search_result_list, 5);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Wraps an inflated root; mapBindings fills the six slots before the array constructor runs.
     */
    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the container, is passed after slots 3 and 4 to match the parent constructor's
        // order.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Observes the title bar as local field 0, which the local field count of 1 in super
        // accounts for.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding for later lookup from the view.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x20, so the first pass pushes all three
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of all three masks (0x24, 0x28, 0x30), so one bit resends every
                // listener.
                mDirtyFlags = 0x20L;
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
        // Also pending while the included title bar has unexecuted changes.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 3, 1 and 2 are handled; any other id returns false.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (3 == variableId) {
            setClearClickListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setSearchClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference, with no dirty bit and no rebind.
     */
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public void setClearClickListener(@Nullable android.view.View.OnClickListener clearClickListener) {
        this.mClearClickListener = clearClickListener;
        synchronized(this) {
            // Bit 0x4 is matched only by the 0x24 mask, which feeds the title bar's second right
            // click slot.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setBackClickListener(@Nullable android.view.View.OnClickListener backClickListener) {
        this.mBackClickListener = backClickListener;
        synchronized(this) {
            // Bit 0x8 is matched only by the 0x28 mask, which feeds the title bar's left click
            // slot.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSearchClickListener(@Nullable android.view.View.OnClickListener searchClickListener) {
        this.mSearchClickListener = searchClickListener;
        synchronized(this) {
            // Bit 0x10 is matched only by the 0x30 mask, which feeds the title bar's right click
            // slot.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the included title bar.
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
        // Only a whole-binding change on the title bar sets bit 0x1; single field ids return
        // false.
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
        // Taking and zeroing the flags in one locked block keeps a setter's bit, set meanwhile,
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setSearchClickListener, dirtyFlags is 0x10; 0x10 & 0x30 is non-zero,
        // while 0x10 & 0x28 and 0x10 & 0x24 are zero, so only the search listener is read and
        // pushed.
        android.view.View.OnClickListener clearListener = ((dirtyFlags & 0x24L) != 0L) ? mClearClickListener : null;
        android.view.View.OnClickListener backListener = ((dirtyFlags & 0x28L) != 0L) ? mBackClickListener : null;
        android.view.View.OnClickListener searchListener = ((dirtyFlags & 0x30L) != 0L) ? mSearchClickListener : null;

        // Each push is guarded by the same mask used to read its listener, so an unchanged
        // listener is never reset to null.
        if ((dirtyFlags & 0x28L) != 0) {
            this.titleBar.setLeftClickListener(backListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.titleBar.setRightClickListener(searchListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleBar.setRightClick2Listener(clearListener);
        }
        // Always runs, so a pass triggered only by bit 0x1 still lets the title bar refresh.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 2 (0x4L): clearClickListener
        flag 3 (0x8L): backClickListener
        flag 4 (0x10L): searchClickListener
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
