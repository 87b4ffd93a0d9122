/*
 * Binds a layout made of a RelativeLayout root, an included common title bar and eighteen views
 * found by id: image views, linear layouts, text views and a relative layout. Only the title bar
 * is driven by data. Two click listeners become its left and right listeners, and a view model is
 * accepted but only stored. Setters mark bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock, applies the listeners whose bits are set, then runs
 * the title bar's pending bindings.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityVipBindingImpl extends ActivityVipBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 slots: the root at 0, the title bar include at 1, and ids at 2 through 19 as put
        // below. The total must equal the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_wechat_select, 2);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_alipay_select, 3);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.ll_vip_1, 4);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_vip_1, 5);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.money_vip_1_code, 6);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.money_vip_1, 7);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.ll_vip_2, 8);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_vip_2, 9);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.money_vip_2_code, 10);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.money_vip_2, 11);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.ll_vip_3, 12);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_vip_3, 13);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.money_vip_3_code, 14);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.money_vip_3, 15);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.iv_vip, 16);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_boom_price, 17);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.rl_pay, 18);
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.tv_xieyi, 19);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 20-entry array that the other
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so slot 3 is
        // passed before 16 and 2. Changing a slot in the id table requires the matching cast here
        // to change too.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            );
        // Links the title bar so its rebind requests are routed through this binding.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs before any setter, so the first pass applies both listeners even if they are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 replaces all earlier bits. It matches both listener masks below
                // (0x12 and 0x18).
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags and is invalidated on its own.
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
        // Pending bindings in the included title bar make this binding report pending too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 goes to the first listener, 4 to the view model and 2 to the second listener. Any
        // other id returns false with no change, and a value of the wrong type fails the cast.
        boolean variableSet = true;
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
        // does not read it.
        this.mViewModel = ViewModel;
    }

    public void setFirstClickListener(@Nullable android.view.View.OnClickListener FirstClickListener) {
        this.mFirstClickListener = FirstClickListener;
        synchronized(this) {
                // In this class the first listener uses bit 0x2, not 0x4, so its mask in
                // executeBindings is 0x12.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSecondClickListener(@Nullable android.view.View.OnClickListener SecondClickListener) {
        this.mSecondClickListener = SecondClickListener;
        synchronized(this) {
                // Bit 0x8 pairs with mask 0x18 for the right listener.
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
                    // 0x1 belongs to neither listener mask. It only signals pending work until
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
            // Reading and zeroing in one locked block means a setter that runs mid-pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener firstClickListener = mFirstClickListener;
        android.view.View.OnClickListener secondClickListener = mSecondClickListener;

        // With mask 0x12, setFirstClickListener (0x2) or invalidateAll (0x10) reapplies the left
        // listener. After only setSecondClickListener, dirtyFlags is 0x8 and 0x8 & 0x12 is 0, so
        // the left listener is skipped.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleBar.setLeftClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(secondClickListener);
        }
        // Runs the title bar's bindings after its listeners change, so they take effect in this
        // pass.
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
