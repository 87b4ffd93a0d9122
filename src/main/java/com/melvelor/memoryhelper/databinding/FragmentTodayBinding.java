/*
 * An abstract data binding for the today fragment layout that exposes a click listener variable
 * for the layout to bind.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTodayBinding extends ViewDataBinding {

  @Bindable
  public View.OnClickListener clickListener;

  public FragmentTodayBinding(Object _bindingComponent, View _root) {
    // The 0 tells ViewDataBinding that this binding tracks no observable local fields.
    super(_bindingComponent, _root, 0);
  }
}
