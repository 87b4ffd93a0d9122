/*
 * Holds the main screen's content frame and four tabs. Each tab is a LinearLayout container with
 * an ImageView and a TextView, and the constructor stores all of them in final fields.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * It has no included title bar, and its one bindable field uses the reactivehttp library's
 * BaseReactiveViewModel instead of TaskCreateViewModel.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView imgAllStudy;

  @NonNull
  public final ImageView imgCalender;

  @NonNull
  public final ImageView imgSet;

  @NonNull
  public final ImageView imgToday;

  @NonNull
  public final LinearLayout llAllStudy;

  @NonNull
  public final LinearLayout llCalender;

  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final LinearLayout llToday;

  @NonNull
  public final TextView tvAllStudy;

  @NonNull
  public final TextView tvCalender;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvToday;

  /**
   * No setter is declared, so assigning this field directly notifies nothing.
   */
  @Bindable
  public github.leavesc.reactivehttp.base.BaseReactiveViewModel mReactiveViewModel;

  /**
   * Thirteen views grouped by type, not by tab: images, then containers, then labels, each in the
   * order AllStudy, Calender, Set, Today. A swap within a group still compiles.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, ImageView imgAllStudy, ImageView imgCalender, ImageView imgSet,
      ImageView imgToday, LinearLayout llAllStudy, LinearLayout llCalender, LinearLayout llSet,
      LinearLayout llToday, TextView tvAllStudy, TextView tvCalender, TextView tvSet,
      TextView tvToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.imgAllStudy = imgAllStudy;
    this.imgCalender = imgCalender;
    this.imgSet = imgSet;
    this.imgToday = imgToday;
    this.llAllStudy = llAllStudy;
    this.llCalender = llCalender;
    this.llSet = llSet;
    this.llToday = llToday;
    this.tvAllStudy = tvAllStudy;
    this.tvCalender = tvCalender;
    this.tvSet = tvSet;
    this.tvToday = tvToday;
  }
}
