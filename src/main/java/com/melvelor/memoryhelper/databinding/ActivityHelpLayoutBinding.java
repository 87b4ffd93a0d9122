/*
 * Base binding for the help screen. Its only view field is the title bar, and the subclass adds
 * setters for the three bindable variables.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityHelpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * The title bar is stored before the subclass links it as a child.
   */
  public ActivityHelpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }
}
