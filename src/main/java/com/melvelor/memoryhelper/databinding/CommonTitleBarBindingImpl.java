/*
 * Binds the title bar's three click listeners onto its views. Each setter stores its listener,
 * sets one dirty bit and notifies observers. The next executeBindings then attaches every listener
 * whose bit, or the full-rebind bit, is set. The setters do not request a rebind themselves; the
 * including screen's pass calls executeBindingsOn on this binding, so listeners take effect then.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvelor.memoryhelper.R;

/** Binds the three click listeners of the title bar to its buttons. */
public class CommonTitleBarBindingImpl extends CommonTitleBarBinding {

    /**
     * This layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five ids map to slots 1 to 5; slot 0 is the root. That is why mapBindings is asked for
        // six slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_left, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
        sViewsWithIds.put(R.id.tv_right_2, 5);
    }

    public CommonTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CommonTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no child bindings or observables,
        // which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass attaches all three listeners even if none
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces any earlier bits with 0x8 alone, since a full rebind covers every
            // listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, letting the caller know the variable is not part of this
        // layout.
        if (com.melvelor.memoryhelper.BR.leftClick == variableId) {
            setLeftClickListener((View.OnClickListener) variable);
        } else if (com.melvelor.memoryhelper.BR.rightClick == variableId) {
            setRightClickListener((View.OnClickListener) variable);
        } else if (com.melvelor.memoryhelper.BR.rightClick2 == variableId) {
            setRightClick2Listener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setLeftClickListener(@Nullable View.OnClickListener leftClick) {
        this.mLeftClick = leftClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // No rebind is requested here. The bit 0x1 waits until something runs this binding's pass,
        // such as the parent's executeBindingsOn.
        notifyPropertyChanged(com.melvelor.memoryhelper.BR.leftClick);
    }

    @Override
    public void setRightClickListener(@Nullable View.OnClickListener rightClick) {
        this.mRightClick = rightClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melvelor.memoryhelper.BR.rightClick);
    }

    @Override
    public void setRightClick2Listener(@Nullable View.OnClickListener rightClick2) {
        this.mRightClick2 = rightClick2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.melvelor.memoryhelper.BR.rightClick2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields, so no child change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and zeroed under the lock, so a setter racing this pass keeps its
            // bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is the left bit 0x1 plus the full-rebind bit 0x8. Example: flags 0x8 after
        // invalidateAll give 0x8 & 0x9 = 0x8, so the left listener is attached. That listener may
        // be null.
        if ((dirtyFlags & 0x9L) != 0) {
            this.ivLeft.setOnClickListener(mLeftClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The right listener is shared by the text button and the icon button, so either view
            // triggers the same action.
            this.tvRight.setOnClickListener(mRightClick);
            this.ivRight.setOnClickListener(mRightClick);
        }
        // 0xc is the second-right bit 0x4 plus 0x8. Flags of 0x2 alone give 0, so tvRight2 is left
        // as it was.
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvRight2.setOnClickListener(mRightClick2);
        }
    }

    // dirty flags: 0x1 left, 0x2 right, 0x4 second right, 0x8 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
