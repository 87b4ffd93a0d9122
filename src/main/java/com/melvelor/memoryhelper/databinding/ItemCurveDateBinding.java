/*
 * Carries the views of one curve-node row as final fields set only by this constructor. The
 * subclass passes dateText, iconView and timeText in the same order as their slots 1, 2 and 3, so
 * argument order and slot order agree here.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One curve node row: its number, its day and the delete icon.
 */
public abstract class ItemCurveDateBinding extends ViewDataBinding {

    public ItemCurveDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dateText
        , android.widget.ImageView iconView
        , android.widget.TextView timeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.iconView = iconView;
        this.timeText = timeText;
    }

    @NonNull
    public final android.widget.TextView dateText;

    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.TextView timeText;

}
