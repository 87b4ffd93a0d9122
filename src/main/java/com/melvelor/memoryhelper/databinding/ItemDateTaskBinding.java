/*
 * Exposes the four views of a calendar task row as final fields. The parameter order, dateText
 * before divider, is not the slot order: ItemDateTaskBindingImpl passes slot 2 first and slot 1
 * second. A new view must therefore be placed consistently in both the argument list and the cast
 * list.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One study node of the day in the calendar tab: the category colour bar, the title, the status
 * and the curve progress.
 */
public abstract class ItemDateTaskBinding extends ViewDataBinding {

    public ItemDateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dateText
        , android.view.View divider
        , android.widget.TextView statusText
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.divider = divider;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    @NonNull
    public final android.widget.TextView dateText;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView titleText;

}
