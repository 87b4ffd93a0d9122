/*
 * Binds the new task-list layout, a 26-slot view tree whose root holds a content LinearLayout that
 * in turn includes the common title bar. Besides the title-bar binding, it hands 23 views,
 * including a ViewPager2, to the parent constructor and keeps the root and content layouts in its
 * own fields. The primary listener goes to the title bar's left button and the secondary to its
 * right. Each is gated by its own dirty bit or the bit 0x10.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTaskListNewBindingImpl extends ActivityTaskListNewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits in slot 1, the content layout, not in the root, and its binding lands
        // in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"common_title_bar"},
            new int[] {2},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // Maps layout view ids to slots 3 to 25, each holding one view the parent receives.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362576, 3);
        sViewsWithIds.put(2131362575, 4);
        sViewsWithIds.put(2131362723, 5);
        sViewsWithIds.put(2131362722, 6);
        sViewsWithIds.put(2131362579, 7);
        sViewsWithIds.put(2131362732, 8);
        sViewsWithIds.put(2131362731, 9);
        sViewsWithIds.put(2131362578, 10);
        sViewsWithIds.put(2131362728, 11);
        sViewsWithIds.put(2131362727, 12);
        sViewsWithIds.put(2131362577, 13);
        sViewsWithIds.put(2131362725, 14);
        sViewsWithIds.put(2131362724, 15);
        sViewsWithIds.put(2131362793, 16);
        sViewsWithIds.put(2131362244, 17);
        sViewsWithIds.put(2131362357, 18);
        sViewsWithIds.put(2131362670, 19);
        sViewsWithIds.put(2131362249, 20);
        sViewsWithIds.put(2131362669, 21);
        sViewsWithIds.put(2131362358, 22);
        sViewsWithIds.put(2131362704, 23);
        sViewsWithIds.put(2131362260, 24);
        sViewsWithIds.put(2131362703, 25);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    public ActivityTaskListNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns all 26 slots for the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ActivityTaskListNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 views after the title bar fill slots 3 to 25 in the order the parent constructor
        // declares its parameters, not in slot order. A view of another type at any slot makes its
        // cast throw ClassCastException.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[16]
            );
        // Links the title bar so its rebinds run inside this binding's passes.
        setContainedBinding(this.titleBar);
        // Slots 0 and 1 are kept in this class rather than the parent, and their mapping tags are
        // cleared like those of other bound views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the root view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first pass, so both
        // listeners are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone passes both listener masks.
                mDirtyFlags = 0x10L;
        }
        // The title bar is invalidated too, so the next pass refreshes it fully.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the title-bar bit 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the title bar also counts.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 1 and 2 route to the setters, and any other id returns false. A wrongly typed
        // value throws ClassCastException at the cast.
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
        // Stores only: no dirty bit, notification or rebind.
        this.mViewModel = ViewModel;
    }

    public void setPrimaryClickListener(@Nullable View.OnClickListener PrimaryClickListener) {
        this.mPrimaryClickListener = PrimaryClickListener;
        synchronized(this) {
            // Bit 0x4 gates the left button together with 0x10.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSecondaryClickListener(@Nullable View.OnClickListener SecondaryClickListener) {
        this.mSecondaryClickListener = SecondaryClickListener;
        synchronized(this) {
            // Bit 0x8 gates the right button together with 0x10.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on, so the title bar observes with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true.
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
        // Local field 0 is the title bar, the only observed field.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so bits set mid-pass go to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener primaryListener = this.mPrimaryClickListener;
        View.OnClickListener secondaryListener = this.mSecondaryClickListener;
        // Example: with dirtyFlags 0xC after both listener setters, 0x14 & 0xC is 0x4 and 0x18 &
        // 0xC is 0x8, so both buttons are updated in one pass.
        if ((0x14L & dirtyFlags) != 0L) {
            titleBar.setLeftClickListener(primaryListener);
        }
        if ((0x18L & dirtyFlags) != 0L) {
            titleBar.setRightClickListener(secondaryListener);
        }
        // The title bar's bindings run on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    // bit 0x1: title bar, 0x4: primary listener, 0x8: secondary listener, 0x10: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
