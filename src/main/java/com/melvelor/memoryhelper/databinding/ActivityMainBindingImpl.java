/*
 * Maps a main-screen layout into fourteen slots, a relative-layout root and thirteen views found
 * by id, and passes them to the superclass in its parameter order. The layout binds no
 * expressions: its one variable, a reactive view model, is only stored, and no field is observed.
 * executeBindings merely clears the bit set by invalidateAll, so rebinding leaves every view as it
 * is.
 */
package com.melvelor.memoryhelper.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags, so only the id map below decides slot placement.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each layout view id maps to one slot from 1 to 13, and the constructor's casts read
        // these slots.
        sViewsWithIds.put(2131362085, 1);
        sViewsWithIds.put(2131362264, 2);
        sViewsWithIds.put(2131362131, 3);
        sViewsWithIds.put(2131362736, 4);
        sViewsWithIds.put(2131362245, 5);
        sViewsWithIds.put(2131362129, 6);
        sViewsWithIds.put(2131362656, 7);
        sViewsWithIds.put(2131362243, 8);
        sViewsWithIds.put(2131362128, 9);
        sViewsWithIds.put(2131362652, 10);
        sViewsWithIds.put(2131362261, 11);
        sViewsWithIds.put(2131362130, 12);
        sViewsWithIds.put(2131362709, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Fourteen slots: the root at 0 and the thirteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments go in parameter order, not slot order: after slot 1 the next argument reads
        // slot 9, and the last reads slot 4. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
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
                // 0x2 is the only flag this binding uses; it makes hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // Id 4 is the only accepted id; any other returns false, and a value that is not a
        // BaseReactiveViewModel throws ClassCastException.
        if (4 == variableId) {
            setReactiveViewModel((github.leavesc.reactivehttp.base.BaseReactiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReactiveViewModel(@Nullable github.leavesc.reactivehttp.base.BaseReactiveViewModel ReactiveViewModel) {
        // Stored without a dirty bit or a rebind, since executeBindings never reads it.
        this.mReactiveViewModel = ReactiveViewModel;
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
