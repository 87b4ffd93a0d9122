/*
 * Maps a pre-login layout into five slots, a relative-layout root plus four views found by id, and
 * hands them to the superclass. Nothing in the layout is bound to a variable: the three setters
 * only store their values and no field is observed. executeBindings just clears the dirty bit that
 * invalidateAll set, so a rebind never touches a view.
 */
package com.melvelor.memoryhelper.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLoginpreLayoutBindingImpl extends ActivityLoginpreLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings resolves only the root and the ids below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 come from these entries and match the four casts in the constructor.
        sViewsWithIds.put(2131362187, 1);
        sViewsWithIds.put(2131362188, 2);
        sViewsWithIds.put(2131362255, 3);
        sViewsWithIds.put(2131362690, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No local fields are observed (the constructor passes a count of 0), so there is
            // never a change to report.
            return false;
        }

    public ActivityLoginpreLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityLoginpreLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Here slot order and parameter order coincide: slots 1 to 4 in sequence.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit set; it keeps hasPendingBindings true until the first
                // executeBindings clears it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // A plain store with no dirty bit, rebind or notification, so observers of this binding
        // see no property change.
        this.mBackClickListener = BackClickListener;
    }
    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setActionClickListener(@Nullable android.view.View.OnClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
    }

    @Override
    public void executeBindings() {
        // nothing is bound in this layout, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: one bit per binding source, all set until the first rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
