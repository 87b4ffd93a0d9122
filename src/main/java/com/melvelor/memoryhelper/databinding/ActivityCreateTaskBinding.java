/*
 * Abstract binding for the task create screen. Its constructor receives every named view and
 * stores it in a final field, so callers reach the views through this object instead of looking
 * them up by id. No binding logic is declared here.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

/**
 * Holds the create screen's title bar, the title, remarks and answer inputs, the category, first
 * review day, curve and priority rows, and the picture grid. It also holds three bindable
 * variables whose setters live in the subclass.
 */
public abstract class ActivityCreateTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowCategory;

  @NonNull
  public final ImageView arrowCurve;

  @NonNull
  public final ImageView arrowTime;

  /**
   * A binding for the included title bar, not a view; the title bar's own views are reached
   * through it.
   */
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final EditText etTaskAnswer;

  @NonNull
  public final EditText etTaskTitle;

  @NonNull
  public final EditText etTaskRemark;

  @NonNull
  public final RelativeLayout llCategory;

  @NonNull
  public final RelativeLayout llCurve;

  @NonNull
  public final RelativeLayout llPriority;

  @NonNull
  public final RelativeLayout llStartTime;

  /**
   * The picture grid; no adapter or layout manager is attached in this class.
   */
  @NonNull
  public final RecyclerView rvAddImage;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvMemoryCurve;

  @NonNull
  public final TextView tvPriorityHigh;

  @NonNull
  public final TextView tvPriorityLow;

  @NonNull
  public final TextView tvPriorityMiddle;

  @NonNull
  public final TextView tvTimeFirst;

  /**
   * Bindable fields with no setter in this class; assigning them directly notifies no observer and
   * schedules no rebind.
   */
  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener leftClickListener;

  @Bindable
  public View.OnClickListener rightClickListener;

  /**
   * Parameters arrive in a fixed order and many share a type. arrowCategory, arrowCurve and
   * arrowTime are all ImageView, and the three EditTexts sit side by side, so a caller that swaps
   * two still compiles but binds the wrong view. Nothing is checked for null here.
   */
  public ActivityCreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowCategory, ImageView arrowCurve, ImageView arrowTime,
      CommonTitleBarBinding titleBar, EditText etTaskAnswer, EditText etTaskTitle, EditText etTaskRemark,
      RelativeLayout llCategory, RelativeLayout llCurve, RelativeLayout llPriority,
      RelativeLayout llStartTime, RecyclerView rvAddImage, TextView tvGroup,
      TextView tvMemoryCurve, TextView tvPriorityHigh, TextView tvPriorityLow,
      TextView tvPriorityMiddle, TextView tvTimeFirst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowCategory = arrowCategory;
    this.arrowCurve = arrowCurve;
    this.arrowTime = arrowTime;
    this.titleBar = titleBar;
    this.etTaskAnswer = etTaskAnswer;
    this.etTaskTitle = etTaskTitle;
    this.etTaskRemark = etTaskRemark;
    this.llCategory = llCategory;
    this.llCurve = llCurve;
    this.llPriority = llPriority;
    this.llStartTime = llStartTime;
    this.rvAddImage = rvAddImage;
    this.tvGroup = tvGroup;
    this.tvMemoryCurve = tvMemoryCurve;
    this.tvPriorityHigh = tvPriorityHigh;
    this.tvPriorityLow = tvPriorityLow;
    this.tvPriorityMiddle = tvPriorityMiddle;
    this.tvTimeFirst = tvTimeFirst;
  }
}
