/*
 * Connects a layout made of a LinearLayout root, an included common title bar and a WebView to two
 * click listeners and a view model. The constructor resolves the three views from the inflated
 * root, links the title bar as a contained binding and calls invalidateAll, so the first pass
 * pushes both listeners. Listener setters set a bit in mDirtyFlags and request a rebind.
 * executeBindings swaps the bits out under the lock, forwards the changed listeners to the title
 * bar, then runs the title bar's own bindings.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityWebviewLayoutBindingImpl extends ActivityWebviewLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 3 slots, matching mapBindings: the root at 0, the title bar include under the root at 1,
        // and the WebView at 2 by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvelor.memoryhelper.R.id.webview_web, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityWebviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-entry array from the root; the second constructor casts entries 1
        // and 2 for the parent fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityWebviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        // Links the included title bar so its rebind requests go through this binding.
        setContainedBinding(this.titleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so both listeners are applied on the first pass, null or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any prior bits and falls in both masks used below (0x14 and 0x18).
                mDirtyFlags = 0x10L;
        }
        // The title bar's flags are separate from this object's, so they are invalidated as well.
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
        // Work pending in the title bar makes this binding pending even when its own flags are 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 goes to the view model, 1 to the first listener and 2 to the second. Other ids
        // return false and change nothing, and a value of the wrong type fails the cast.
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

    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Stores only: it sets no dirty bit and requests no rebind, and no binding below reads the
        // view model.
        this.mViewModel = ViewModel;
    }

    public void setFirstClickListener(@Nullable android.view.View.OnClickListener FirstClickListener) {
        this.mFirstClickListener = FirstClickListener;
        synchronized(this) {
                // Bit 0x4 is tested by the left listener mask 0x14.
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSecondClickListener(@Nullable android.view.View.OnClickListener SecondClickListener) {
        this.mSecondClickListener = SecondClickListener;
        synchronized(this) {
                // Bit 0x8 is tested by the right listener mask 0x18.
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
                // Local field 0 is the title bar, the single local field declared to super.
                return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is outside both listener masks. It only keeps the binding pending until
                    // executeBindings clears it.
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
            // Taking and clearing the flags under the lock keeps a bit set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener firstClickListener = mFirstClickListener;
        android.view.View.OnClickListener secondClickListener = mSecondClickListener;

        // Example: after only setSecondClickListener, dirtyFlags is 0x8. Because 0x8 & 0x14 is 0,
        // the left listener is untouched, while 0x8 & 0x18 is non-zero, so the right listener is
        // set.
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleBar.setLeftClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleBar.setRightClickListener(secondClickListener);
        }
        // Runs after the listener calls, so the title bar applies them in this same pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 2 (0x4L): firstClickListener
        flag 3 (0x8L): secondClickListener
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
