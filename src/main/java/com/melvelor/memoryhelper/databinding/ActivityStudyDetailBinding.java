/*
 * Abstract binding for the study detail screen. Its constructor stores twenty-seven views and the
 * included title bar binding in final fields, so callers use direct references. No setter,
 * observer or binding pass is declared here.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

/**
 * Holds the detail screen's title bar, the item's text, curve and answer views, the picture list,
 * the reset and save buttons and the bottom action icons. It also holds three bindable variables
 * whose setters live in the subclass.
 */
public abstract class ActivityStudyDetailBinding extends ViewDataBinding {
  /**
   * The included layout's binding. titleBarLayout, further down, is a separate LinearLayout.
   */
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout headerStudyLayout;

  /**
   * Five action icons, declared in the order delete, edit, preview, reset, share.
   */
  @NonNull
  public final ImageView ivStudyDelete;

  @NonNull
  public final ImageView ivStudyEdit;

  @NonNull
  public final ImageView ivStudyPreview;

  @NonNull
  public final ImageView ivStudyReset;

  @NonNull
  public final ImageView ivStudyShare;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlDetailBottom;

  /**
   * Typed FrameLayout, so only FrameLayout members are reachable through this field.
   */
  @NonNull
  public final FrameLayout rlStudyPhoto;

  /**
   * No adapter is attached to this list in this class.
   */
  @NonNull
  public final RecyclerView rvStudyPhoto;

  @NonNull
  public final LinearLayout saveStudyLayout;

  @NonNull
  public final NestedScrollView scrollStudy;

  @NonNull
  public final TextView tvAnswerLabel;

  @NonNull
  public final TextView tvCurveTitle;

  @NonNull
  public final TextView tvCurveTurn;

  @NonNull
  public final TextView tvStudyAnswer;

  /**
   * Both buttons are TextViews; nothing here attaches a click listener to them.
   */
  @NonNull
  public final TextView tvStudyBtnReset;

  @NonNull
  public final TextView tvStudyBtnSave;

  @NonNull
  public final TextView tvStudyCategory;

  @NonNull
  public final TextView tvStudyProgress;

  @NonNull
  public final TextView tvStudyTitle;

  @NonNull
  public final TextView tvStudyType;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final LinearLayout viewAnswer;

  @NonNull
  public final View viewAnswerLine;

  /**
   * Named back and save, unlike leftClickListener and rightClickListener on the other screens.
   * With no setter here, assigning them notifies no observer.
   */
  @Bindable
  public TaskCreateViewModel viewModel;

  @Bindable
  public View.OnClickListener backClickListener;

  @Bindable
  public View.OnClickListener saveClickListener;

  /**
   * Parameters follow this exact order, which mixes types: after the five ImageViews come two
   * LinearLayouts, a RelativeLayout, a FrameLayout and so on. The TextViews run in a row, such as
   * tvStudyBtnReset then tvStudyBtnSave, so a swap compiles and binds the wrong views.
   */
  public ActivityStudyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar, LinearLayout headerStudyLayout, ImageView ivStudyDelete,
      ImageView ivStudyEdit, ImageView ivStudyPreview, ImageView ivStudyReset, ImageView ivStudyShare,
      LinearLayout titleBarLayout, LinearLayout llContent, RelativeLayout rlDetailBottom,
      FrameLayout rlStudyPhoto, RecyclerView rvStudyPhoto, LinearLayout saveStudyLayout,
      NestedScrollView scrollStudy, TextView tvAnswerLabel, TextView tvCurveTitle, TextView tvCurveTurn,
      TextView tvStudyAnswer, TextView tvStudyBtnReset, TextView tvStudyBtnSave,
      TextView tvStudyCategory, TextView tvStudyProgress, TextView tvStudyTitle,
      TextView tvStudyType, TextView tvUpdateTime, LinearLayout viewAnswer, View viewAnswerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.headerStudyLayout = headerStudyLayout;
    this.ivStudyDelete = ivStudyDelete;
    this.ivStudyEdit = ivStudyEdit;
    this.ivStudyPreview = ivStudyPreview;
    this.ivStudyReset = ivStudyReset;
    this.ivStudyShare = ivStudyShare;
    this.titleBarLayout = titleBarLayout;
    this.llContent = llContent;
    this.rlDetailBottom = rlDetailBottom;
    this.rlStudyPhoto = rlStudyPhoto;
    this.rvStudyPhoto = rvStudyPhoto;
    this.saveStudyLayout = saveStudyLayout;
    this.scrollStudy = scrollStudy;
    this.tvAnswerLabel = tvAnswerLabel;
    this.tvCurveTitle = tvCurveTitle;
    this.tvCurveTurn = tvCurveTurn;
    this.tvStudyAnswer = tvStudyAnswer;
    this.tvStudyBtnReset = tvStudyBtnReset;
    this.tvStudyBtnSave = tvStudyBtnSave;
    this.tvStudyCategory = tvStudyCategory;
    this.tvStudyProgress = tvStudyProgress;
    this.tvStudyTitle = tvStudyTitle;
    this.tvStudyType = tvStudyType;
    this.tvUpdateTime = tvUpdateTime;
    this.viewAnswer = viewAnswer;
    this.viewAnswerLine = viewAnswerLine;
  }
}
