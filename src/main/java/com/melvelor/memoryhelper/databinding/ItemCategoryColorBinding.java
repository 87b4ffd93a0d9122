/*
 * Holds the two views of one colour swatch row, handed in by ItemCategoryColorBindingImpl after it
 * has cast them out of the inflated layout. Both fields are final and set once, so a binding
 * always refers to the same views.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One palette swatch of the category screen and the mark on the selected one.
 */
public abstract class ItemCategoryColorBinding extends ViewDataBinding {

    public ItemCategoryColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View colorIndicator
        , android.widget.ImageView colorPreview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorIndicator = colorIndicator;
        this.colorPreview = colorPreview;
    }

    @NonNull
    public final android.view.View colorIndicator;

    @NonNull
    public final android.widget.ImageView colorPreview;

}
