/*
 * Binds the study-detail screen's layout. The inflated view tree is mapped into a 28-slot array,
 * each view is handed to the parent binding's constructor, and an included title-bar binding is
 * kept in step with this one. Two click listeners, set through setVariable or their setters, are
 * pushed to the title bar's left and right buttons. Each setter ORs a bit into mDirtyFlags and
 * asks for a rebind, and executeBindings later reads and clears those bits to decide which buttons
 * to update. The view model is only stored.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityStudyDetailBindingImpl extends ActivityStudyDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The argument is the size of the array mapBindings fills. Slot 0 is the root, and slot 1
        // is the layout that holds the include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        // The common_title_bar include sits inside the view at slot 1, and its binding goes to
        // slot 2, which the constructor casts to CommonTitleBarBinding.
        sIncludes.setIncludes(1, 
            new String[] {"common_title_bar"},
            new int[] {2},
            new int[] {com.melvelor.memoryhelper.R.layout.common_title_bar});
        // Keys are view ids from the layout and values are the slots those views land in, 3 to 27,
        // so the constructor can pick each view out of the array by slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362559, 3);
        sViewsWithIds.put(2131362720, 4);
        sViewsWithIds.put(2131362718, 5);
        sViewsWithIds.put(2131362487, 6);
        sViewsWithIds.put(2131362464, 7);
        sViewsWithIds.put(2131362653, 8);
        sViewsWithIds.put(2131362256, 9);
        sViewsWithIds.put(2131362780, 10);
        sViewsWithIds.put(2131362782, 11);
        sViewsWithIds.put(2131362672, 12);
        sViewsWithIds.put(2131362671, 13);
        sViewsWithIds.put(2131362779, 14);
        sViewsWithIds.put(2131362078, 15);
        sViewsWithIds.put(2131362719, 16);
        sViewsWithIds.put(2131362715, 17);
        sViewsWithIds.put(2131362517, 18);
        sViewsWithIds.put(2131362717, 19);
        sViewsWithIds.put(2131362716, 20);
        sViewsWithIds.put(2131362443, 21);
        sViewsWithIds.put(2131362221, 22);
        sViewsWithIds.put(2131362224, 23);
        sViewsWithIds.put(2131362223, 24);
        sViewsWithIds.put(2131362225, 25);
        sViewsWithIds.put(2131362222, 26);
        sViewsWithIds.put(2131362721, 27);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ActivityStudyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array, and the other constructor does
        // all field setup from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public ActivityStudyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields: only the title bar, seen as local field
        // 0 in onFieldChange. Each slot is cast to the type the layout has there, so a view that
        // moves or changes type makes these casts throw ClassCastException.
        super(bindingComponent, root, 1
            , (com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Links the title-bar binding to this one, so its rebinds run as part of this binding's
        // passes.
        setContainedBinding(this.titleBar);
        // Clears the tag mapBindings used to locate this view, which is now reached through its
        // field.
        this.titleBarLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag, so it can be looked up from the root view later.
        setRootTag(root);
        // The field initializer left every dirty bit set. This replaces them with the single bit
        // 0x10 and schedules the first pass, so both listeners are applied even if never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already makes executeBindings apply
                // both listeners: both masks include it.
                mDirtyFlags = 0x10L;
        }
        // The title bar is invalidated too, so the next pass refreshes it fully as well.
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
        // A pending change inside the included title bar also counts, even when this binding's own
        // flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 1 and 2 route to the three setters. Any other id returns false, so the caller can
        // tell the variable is not handled here. A value of the wrong type throws
        // ClassCastException at the cast.
        if (4 == variableId) {
            setViewModel((com.melvelor.memoryhelper.today.TaskCreateViewModel) variable);
        }
        else if (1 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setSaveClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melvelor.memoryhelper.today.TaskCreateViewModel ViewModel) {
        // Only stores the model: no dirty bit, notification or rebind follows.
        this.viewModel = ViewModel;
    }

    public void setBackClickListener(@Nullable View.OnClickListener listener) {
        this.backClickListener = listener;
        synchronized(this) {
            // executeBindings tests bit 0x4, together with 0x10, before setting the left button's
            // listener.
            mDirtyFlags |= 4L;
        }
        // Property id 1 matches the variable id that setVariable routes here.
        notifyPropertyChanged(1);
        // Schedules a pass rather than running it, so several setter calls before the next frame
        // fold into one executeBindings.
        super.requestRebind();
    }

    public void setSaveClickListener(@Nullable View.OnClickListener listener) {
        this.saveClickListener = listener;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding observes with the same lifecycle owner as this one.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeTitleBar(com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar, int fieldId) {
        // Only field id 0 sets the title-bar bit 0x1 and returns true. Any other id changes
        // nothing and returns false.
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
        // Local field 0 is the title bar, the only field counted in the constructor.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTitleBar((com.melvelor.memoryhelper.databinding.CommonTitleBarBinding) object, fieldId);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a setter running during this pass sets
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Listeners are read after the lock is released, and null values are forwarded unchanged.
        View.OnClickListener backListener = this.backClickListener;
        View.OnClickListener saveListener = this.saveClickListener;
        // Example: after only setSaveClickListener, dirtyFlags is 0x8. Then 0x14 & 0x8 is 0, so
        // the left button is skipped, while 0x18 & 0x8 is 0x8, so the right button is updated.
        // After invalidateAll, 0x10 passes both masks.
        if ((0x14L & dirtyFlags) != 0L) {
            titleBar.setLeftClickListener(backListener);
        }
        if ((0x18L & dirtyFlags) != 0L) {
            titleBar.setRightClickListener(saveListener);
        }
        // Runs the title bar's own pending bindings on every pass. The title-bar bit 0x1 has no
        // other effect in this method.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    // bit 0x1: title bar, 0x4: back listener, 0x8: save listener, 0x10: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
