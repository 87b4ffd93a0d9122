/*
 * Declares no view fields. The constructor only forwards the component, root and local field count
 * to ViewDataBinding, and the subclass keeps the root.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the calendar dialog layout. CalendarDialog looks its views up by id, so it holds
 * nothing.
 */
public abstract class LayoutCalenderDialogBinding extends ViewDataBinding {
    public LayoutCalenderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
