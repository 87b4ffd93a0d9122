/*
 * Binds a layout made of a RelativeLayout root, an included common title bar and nine views found
 * by id: a CardView, an ImageView, two RelativeLayouts, a Switch and four TextViews. Only the
 * title bar is driven by data: two click listeners become its left and right listeners, and the
 * view model is just stored. Setters set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock, applies the affected listeners, then runs the title
 * bar's bindings.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityYanqiSettingBindingImpl extends ActivityYanqiSettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 slots: the root at 0, the title bar include at 1, and ids 2 through 10 as put below.
        // The count must equal the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tip, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.default_yanqi, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.rl_forgotten_days, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_forgotten_days_value, 5);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.add_time, 6);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.allow_add_time, 7);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.add_rl, 8);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.first_add_day, 9);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.switch_forgotten_tab, 10);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityYanqiSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 11-entry array that the other constructor unpacks into the
        // parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityYanqiSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order; slot 3 comes
        // first after the title bar, and slot 2 comes last.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Switch) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Links the title bar so its rebind requests are routed through this binding.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first pass applies both listeners even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 clears earlier bits and hits both masks below (0x12 and 0x18).
                mDirtyFlags = 0x10L;
        }
        // The included binding tracks its own flags, so it is invalidated separately.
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
        // Pending title bar work also counts as pending for this binding.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to the first listener, 4 to the view model and 2 to the second listener. Other
        // ids return false and change nothing.
        if (1 == variableId) {
            setFirstClickListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (2 == variableId) {
            setSecondClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Only stores the reference. No bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
    }

    public void setFirstClickListener(@Nullable android.view.View.OnClickListener FirstClickListener) {
        this.mFirstClickListener = FirstClickListener;
        synchronized(this) {
                // The first listener's bit here is 0x2, so its mask below is 0x12 rather than
                // 0x14.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSecondClickListener(@Nullable android.view.View.OnClickListener SecondClickListener) {
        this.mSecondClickListener = SecondClickListener;
        synchronized(this) {
                // Bit 0x8 pairs with the right listener mask 0x18.
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar, matching the count of 1 given to super.
                return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies outside both listener masks. It only signals pending work until
                    // executeBindings clears it and rebinds the title bar.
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
            // Reading and zeroing in one locked block keeps a bit set by a setter during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener firstClickListener = mFirstClickListener;
        android.view.View.OnClickListener secondClickListener = mSecondClickListener;

        // Example: setFirstClickListener makes dirtyFlags 0x2; 0x2 & 0x12 is non-zero and 0x2 &
        // 0x18 is 0, so only the left listener is reapplied.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleBar.setLeftClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(secondClickListener);
        }
        // Runs after the listeners are passed, so the title bar applies them in this same pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): firstClickListener
        flag 3 (0x8L): secondClickListener
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
