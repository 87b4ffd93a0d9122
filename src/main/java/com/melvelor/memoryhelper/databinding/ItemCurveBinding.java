/*
 * Keeps the three child views of a curve row as final public fields, so the row's views can be
 * written without looking them up. ItemCurveBindingImpl supplies them already cast, in the order
 * icon, name, value, which is also their slot order 1 to 3.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One curve row: name, period and rounds, and the mark on the selected curve.
 */
public abstract class ItemCurveBinding extends ViewDataBinding {

    public ItemCurveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView nameText
        , android.widget.TextView valueText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView valueText;

}
