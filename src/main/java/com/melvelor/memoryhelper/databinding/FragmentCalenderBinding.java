/*
 * Declares the calendar tab's binding. It has no bound views beyond the root and holds a bindable
 * TodayViewModel for the subclass to store.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the calendar tab. Its views are looked up by id; it holds only the view model.
 */
public abstract class FragmentCalenderBinding extends ViewDataBinding {
    public FragmentCalenderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Public and without a setter here; the subclass's setVm writes it.
     */
    @Bindable
    public com.melvelor.memoryhelper.today.TodayViewModel mVm;
}
