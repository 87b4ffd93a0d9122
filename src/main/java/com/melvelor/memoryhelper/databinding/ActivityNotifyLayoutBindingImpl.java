/*
 * Binds the notification settings screen. It maps the inflated view tree into fields, embeds the
 * shared title bar binding and forwards two click listeners into that title bar. Each listener
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock, pushes only the listeners whose bits are set,
 * and then runs the title bar's own bindings. Changes inside the title bar come back through
 * onFieldChange as local field 0.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melvelor.memoryhelper.BR;

public class ActivityNotifyLayoutBindingImpl extends ActivityNotifyLayoutBinding  {

    /**
     * Slot 0, the root, contains one common_title_bar include, whose binding object lands in slot
     * 1 of the bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array: slots 2 to 4 hold the switch and the two
     * text views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 5 must match the count given to mapBindings: root, title bar and three id
        // views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.switch_notify, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_notify_time, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_notify_ring, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * Used when wrapping an inflated view: mapBindings walks the tree once and fills the 5 slots
     * described by sIncludes and sViewsWithIds.
     */
    public ActivityNotifyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityNotifyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local fields this binding observes, which is the title bar alone.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Makes the title bar a child binding; its changes then arrive at onFieldChange with local
        // field id 0.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag and tagging the root with this binding lets later lookups
        // on the view return this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit; invalidateAll narrows that to 0x10,
        // which still makes the first pass push both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because both listener masks in
                // executeBindings (0x14 and 0x18) contain 0x10.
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
        // Pending work in the included title bar counts too, even when this binding's own bits are
        // all clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 4, 1 or 2 is not handled here and makes the call return false.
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
     * Only stores the reference: no dirty bit is set and no rebind is requested, and
     * executeBindings never reads it.
     */
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public void setLeftClickListener(@Nullable android.view.View.OnClickListener leftClickListener) {
        this.mLeftClickListener = leftClickListener;
        synchronized(this) {
            // Bit 0x4 marks only the left listener as changed, so the next pass skips pushing the
            // right one.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setRightClickListener(@Nullable android.view.View.OnClickListener rightClickListener) {
        this.mRightClickListener = rightClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title bar observes with the same owner as this binding.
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
        // Only a whole-binding change on the title bar sets bit 0x1 and is reported as handled;
        // any single field id is ignored.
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
        // The snapshot and reset happen together under the lock, so a setter running meanwhile
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setLeftClickListener, dirtyFlags is 0x4; 0x4 & 0x14 is non-zero, so
        // the left listener is read, while 0x4 & 0x18 is zero, so the right listener stays unread
        // and unpushed.
        android.view.View.OnClickListener leftClickListener = ((dirtyFlags & 0x14L) != 0L) ? mLeftClickListener : null;
        android.view.View.OnClickListener rightClickListener = ((dirtyFlags & 0x18L) != 0L) ? mRightClickListener : null;

        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(leftClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(rightClickListener);
        }
        // Runs on every pass, including one triggered by bit 0x1 alone, so the title bar refreshes
        // its own views.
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
