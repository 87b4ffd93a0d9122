package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityRegisterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Stays null until setViewModel is called. Nothing in this class reads it.
   */
  @Bindable
  public TaskCreateViewModel mViewModel;

  @Bindable
  public View.OnClickListener mLeftClickListener;

  @Bindable
  public View.OnClickListener mRightClickListener;

  /**
   * Stores each view argument as given. The argument order here is the order the subclass must
   * pass them in.
   */
  public ActivityRegisterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, CommonTitleBarBinding titleBar,
      EditText firstEditText, EditText secondEditText, LinearLayout container,
      RelativeLayout relativeContainer, TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleBar = titleBar;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.container = container;
    this.relativeContainer = relativeContainer;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
