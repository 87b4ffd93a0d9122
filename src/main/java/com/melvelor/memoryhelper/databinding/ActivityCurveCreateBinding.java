/*
 * Abstract binding for the curve editor that stores each view handed to its constructor in a final
 * field, giving callers direct references instead of id lookups.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

/**
 * Holds the curve editor's title bar, node list, name and node input panel and its overlay. It
 * also holds three bindable variables whose setters live in the subclass.
 */
public abstract class ActivityCurveCreateBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final EditText etCurveName;

  @NonNull
  public final RelativeLayout rlSoftAttach;

  /**
   * A RecyclerView with no adapter attached in this class.
   */
  @NonNull
  public final RecyclerView rvCurveDate;

  @NonNull
  public final TextView tvAddCurve;

  @NonNull
  public final TextView tvCreateCurve;

  @NonNull
  public final TextView tvCurveNameTip;

  @NonNull
  public final TextView tvCurveSubmit;

  @NonNull
  public final TextView tvCurveTips;

  /**
   * A plain View, so only View members are reachable through this field.
   */
  @NonNull
  public final View zhezhao;

  /**
   * These bindable fields have no setters here; writing them directly notifies no observer and
   * schedules no rebind.
   */
  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * Ten views follow _localFieldCount in this order. The five TextViews sit next to each other, so
   * swapping two compiles and quietly binds the wrong one.
   */
  public ActivityCurveCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar, EditText etCurveName, RelativeLayout rlSoftAttach,
      RecyclerView rvCurveDate, TextView tvAddCurve, TextView tvCreateCurve,
      TextView tvCurveNameTip, TextView tvCurveSubmit, TextView tvCurveTips, View zhezhao) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.etCurveName = etCurveName;
    this.rlSoftAttach = rlSoftAttach;
    this.rvCurveDate = rvCurveDate;
    this.tvAddCurve = tvAddCurve;
    this.tvCreateCurve = tvCreateCurve;
    this.tvCurveNameTip = tvCurveNameTip;
    this.tvCurveSubmit = tvCurveSubmit;
    this.tvCurveTips = tvCurveTips;
    this.zhezhao = zhezhao;
  }
}
