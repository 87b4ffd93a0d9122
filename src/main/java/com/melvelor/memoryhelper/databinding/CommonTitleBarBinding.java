/*
 * Declares the typed views of the shared title bar and the three click listeners that the
 * including screens push into it. The fields are set once by the constructor from the subclass's
 * mapped slots. The listener fields are written only through the abstract setters, which the
 * implementation turns into dirty bits applied on its next binding pass.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The title bar the screens include: a left (back) icon, the title, and right-hand text and icon
 * buttons, with one click listener for the left, one for the right and one for the second right
 * button.
 */
public abstract class CommonTitleBarBinding extends ViewDataBinding {
    /**
     * All five views are final and assigned only in the constructor, in the same order as the
     * parameters.
     */
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final TextView tvRight2;

    /**
     * These are protected, so screens must go through the setters. Writing one directly would skip
     * the dirty bit and the change would not reach the view.
     */
    @Bindable
    protected View.OnClickListener mLeftClick;
    @Bindable
    protected View.OnClickListener mRightClick;
    @Bindable
    protected View.OnClickListener mRightClick2;

    protected CommonTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLeft, TextView tvTitle, TextView tvRight, ImageView ivRight, TextView tvRight2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.ivRight = ivRight;
        this.tvRight2 = tvRight2;
    }

    /**
     * Either a screen binding calls these setters directly, or setVariable routes to them by
     * variable id.
     */
    public abstract void setLeftClickListener(@Nullable View.OnClickListener leftClick);

    public abstract void setRightClickListener(@Nullable View.OnClickListener rightClick);

    public abstract void setRightClick2Listener(@Nullable View.OnClickListener rightClick2);
}
