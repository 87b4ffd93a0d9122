/*
 * Binds the task-category layout with three title-bar listeners instead of two. The back listener
 * goes to the left button, add to the right, and sort through setRightClick2Listener. Each
 * listener setter sets its own dirty bit and requests a rebind. executeBindings snapshots the bits
 * and updates only the buttons whose bit, or the bit 0x20, is set. With one more listener than the
 * two-button screens, the rebind-everything bit moves up from 0x10 to 0x20.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTaskCategoryBindingImpl extends ActivityTaskCategoryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, the title-bar binding included directly in the root at 1,
        // and five views at 2 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362491, 2);
        sViewsWithIds.put(2131362442, 3);
        sViewsWithIds.put(2131362452, 4);
        sViewsWithIds.put(2131362199, 5);
        sViewsWithIds.put(2131362684, 6);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ActivityTaskCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityTaskCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes the container and slot 4 the panel, both RelativeLayouts. Swapping them
        // would still cast cleanly but bind the wrong views.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Links the title bar so its rebinds run inside this binding's passes.
        setContainedBinding(this.titleBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x20 and schedules the first pass, so all three
        // listeners are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the rebind-everything bit here, and every listener mask in
                // executeBindings includes it.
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
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids are 4 for the view model, 3 for sort, 1 for back and 2 for add. The bit
        // each listener sets does not follow its variable id, so the mapping must be read from the
        // setters.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (3 == variableId) {
            setSortClickListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setAddClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Stores only: no dirty bit and no rebind.
        this.mViewModel = ViewModel;
    }

    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            // The back listener uses bit 0x8.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setAddClickListener(@Nullable View.OnClickListener AddClickListener) {
        this.mAddClickListener = AddClickListener;
        synchronized(this) {
            // The add listener uses bit 0x10, which in this binding is an ordinary listener bit,
            // not rebind-everything.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setSortClickListener(@Nullable View.OnClickListener SortClickListener) {
        this.mSortClickListener = SortClickListener;
        synchronized(this) {
            // The sort listener uses bit 0x4 and notifies property 3, the id setVariable routes
            // here.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar, int fieldId) {
        // Only field id 0 marks the title bar dirty with bit 0x1 and returns true.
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
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are taken and zeroed under the lock, so bits set during the pass survive to the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener sortListener = this.mSortClickListener;
        View.OnClickListener backListener = this.mBackClickListener;
        View.OnClickListener addListener = this.mAddClickListener;
        // Each mask pairs a listener's bit with 0x20: 0x28 for back, 0x30 for add, 0x24 for sort.
        // Example: setAddClickListener alone leaves dirtyFlags at 0x10, and only 0x30 & 0x10 is
        // non-zero, so only the right button is updated.
        if ((0x28L & dirtyFlags) != 0L) {
            titleBar.setLeftClickListener(backListener);
        }
        if ((0x30L & dirtyFlags) != 0L) {
            titleBar.setRightClickListener(addListener);
        }
        if ((0x24L & dirtyFlags) != 0L) {
            // Sort is the only listener sent through setRightClick2Listener, which no other
            // binding here calls.
            titleBar.setRightClick2Listener(sortListener);
        }
        // The title bar's own bindings run on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    // bit 0x1: title bar, 0x4: sort listener, 0x8: back listener, 0x10: add listener, 0x20: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
