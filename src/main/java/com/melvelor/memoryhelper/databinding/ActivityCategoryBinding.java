/*
 * ActivityCategoryBindingImpl extends and constructs this class, passing the title bar taken from
 * slot 1 of its bindings array. The two listener fields here are read back there when bindings
 * run.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

/**
 * Holds the category screen's title bar. The screen reaches its other views by id. It also holds
 * three bindable variables whose setters live in the subclass.
 */
public abstract class ActivityCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * _localFieldCount is forwarded unchanged; the subclass passes 1, for the title bar it observes.
   */
  public ActivityCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }
}
