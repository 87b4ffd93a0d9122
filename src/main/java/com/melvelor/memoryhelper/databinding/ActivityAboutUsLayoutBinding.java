/*
 * Abstract binding for the about page that ActivityAboutUsLayoutBindingImpl extends; it declares
 * the included title bar and three bindable fields the subclass writes.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityAboutUsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * The title bar binding comes from the subclass, which takes it from its bindings array.
   */
  public ActivityAboutUsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }
}
