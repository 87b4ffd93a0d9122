/*
 * Declares the typed views of a single category row, stored once from the values the subclass
 * passes to the constructor.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One category row: its colour dot, name, edit icon, selection marker and edit-mode check box.
 */
public abstract class ItemCategoryBinding extends ViewDataBinding {

    /**
     * The parameters are positional and must follow this order, because a subclass passes its
     * mapped slots in sequence. The three ImageViews would be easy to mix up.
     */
    public ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCategoryAction
        , android.widget.ImageView ivCategoryColor
        , android.widget.ImageView ivCheck
        , android.widget.TextView tvCategoryName
        , android.view.View viewSelected
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCategoryAction = ivCategoryAction;
        this.ivCategoryColor = ivCategoryColor;
        this.ivCheck = ivCheck;
        this.tvCategoryName = tvCategoryName;
        this.viewSelected = viewSelected;
    }

    @NonNull
    public final android.widget.ImageView ivCategoryAction;

    @NonNull
    public final android.widget.ImageView ivCategoryColor;

    @NonNull
    public final android.widget.ImageView ivCheck;

    @NonNull
    public final android.widget.TextView tvCategoryName;

    /**
     * This is typed as a plain View, so only View-level properties such as visibility or
     * background are available without a cast.
     */
    @NonNull
    public final android.view.View viewSelected;

}
