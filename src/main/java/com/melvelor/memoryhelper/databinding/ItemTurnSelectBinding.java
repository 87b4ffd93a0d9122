/*
 * Keeps the divider View and the label TextView of a round row as final fields. The constructor
 * sets them once, in the order of the slots 1 and 2 that its subclass reads from the layout.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One round of the calendar dialog: the round number on its arrow background.
 */
public abstract class ItemTurnSelectBinding extends ViewDataBinding {

    public ItemTurnSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.labelText = labelText;
    }

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.TextView labelText;

}
