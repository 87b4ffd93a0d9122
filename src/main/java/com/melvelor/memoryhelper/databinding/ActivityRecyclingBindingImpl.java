/*
 * Binds the recycling screen. It collects eight views, including the included title bar, into
 * fields and passes two click listeners on to that title bar. The listener setters record a dirty
 * bit and request a rebind. executeBindings consumes the bits atomically and pushes only the
 * listeners whose bits are set into the title bar before that child executes its own bindings. A
 * whole-binding change in the title bar reaches this object through onFieldChange.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melvelor.memoryhelper.BR;

public class ActivityRecyclingBindingImpl extends ActivityRecyclingBinding  {

    /**
     * Slot 0, the root, includes common_title_bar, and its binding is stored in slot 1.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 8 matches the slot count passed to mapBindings: root, title bar and six id views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.ll_empty, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.rv_recycling, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.ll_bottom, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.huishou_select_num_tv, 5);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.huishou_recovery_tv, 6);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.huishou_delete_tv, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    /**
     * Wraps an already inflated root; mapBindings fills the eight slots in one pass over the tree.
     */
    public ActivityRecyclingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityRecyclingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the parent constructor; for example, slot 5 becomes the
        // selected-count text and slot 7 the delete text.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Registers the title bar as observed local field 0, matching the local field count of 1
        // passed to super.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns it.
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass pushes both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overrides all other bits; because the listener masks 0x14 and 0x18 both
                // include it, both listeners are resent on the next pass.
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
        // Reports pending work while the included title bar still has its own unexecuted changes.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 1 and 2 are accepted; anything else returns false.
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
     * Stored only; it neither marks a dirty bit nor triggers a rebind.
     */
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public void setLeftClickListener(@Nullable android.view.View.OnClickListener leftClickListener) {
        this.mLeftClickListener = leftClickListener;
        synchronized(this) {
            // Example: a later pass with dirtyFlags 0x4 pushes the left listener and leaves the
            // right one untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setRightClickListener(@Nullable android.view.View.OnClickListener rightClickListener) {
        this.mRightClickListener = rightClickListener;
        synchronized(this) {
            // Bit 0x8 feeds only the 0x18 mask in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included title bar under the same lifecycle owner.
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
        // Only BR._all marks the title bar bit 0x1; other field ids return false, so that change
        // causes no rebind here.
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
        // Reading and clearing in one locked block means a setter running at the same time is
        // picked up by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener leftClickListener = ((dirtyFlags & 0x14L) != 0L) ? mLeftClickListener : null;
        // Example: with dirtyFlags 0x8, 0x8 & 0x14 is zero and 0x8 & 0x18 is non-zero, so only the
        // right listener is read and pushed.
        android.view.View.OnClickListener rightClickListener = ((dirtyFlags & 0x18L) != 0L) ? mRightClickListener : null;

        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(leftClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(rightClickListener);
        }
        // Always runs, so a change flagged only by bit 0x1 still refreshes the title bar.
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
