/*
 * Abstract binding for a layout with no referenced child views, holding only a bindable view model
 * field of the reactive base view model type.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    public ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    public github.leavesc.reactivehttp.base.BaseReactiveViewModel mViewModel;
}
