/*
 * Keeps the divider View and the two TextViews of a task-all row as final fields. The constructor
 * sets them once in the order divider, firstText, secondText, which is also the slot order 1 to 3
 * that its subclass reads from the layout.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One category row of the task-all list: colour mark, name and task count.
 */
public abstract class ItemTaskAllBinding extends ViewDataBinding {

    public ItemTaskAllBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.TextView firstText;

    @NonNull
    public final android.widget.TextView secondText;

}
