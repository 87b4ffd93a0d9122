package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

/**
 * Holds the curve list screen's title bar, list and add-curve button, each set once by the
 * constructor. It also holds three bindable variables whose setters live in the subclass.
 */
public abstract class ActivityCurveListBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView addCurveText;

  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The subclass passes 1,
   * for the title bar.
   */
  public ActivityCurveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar, RecyclerView recyclerView, TextView addCurveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.addCurveText = addCurveText;
  }
}
