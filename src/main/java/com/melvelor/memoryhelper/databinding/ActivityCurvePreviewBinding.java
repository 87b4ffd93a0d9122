/*
 * Base binding for the curve preview screen. The constructor fixes the title bar and the list
 * once, while the three bindable variables are public fields whose setters live in the subclass.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityCurvePreviewBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * The local field count goes straight to ViewDataBinding; the subclass passes 1, for the watched
   * title bar.
   */
  public ActivityCurvePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }
}
