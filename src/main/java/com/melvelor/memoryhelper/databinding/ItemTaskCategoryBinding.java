/*
 * Holds the divider View, the title and subtitle TextViews and the icon ImageView of a category
 * task row as final fields. The constructor sets each one once, in the same order as slots 1 to 4
 * that its subclass reads, and the fields never change after that.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One task row of a category's task list: colour mark, title, creation date and the select mark.
 */
public abstract class ItemTaskCategoryBinding extends ViewDataBinding {

    public ItemTaskCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView iconImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.ImageView iconImage;

}
