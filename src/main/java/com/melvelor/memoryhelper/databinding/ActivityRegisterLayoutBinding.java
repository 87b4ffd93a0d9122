/*
 * Holds the fields of the registration screen binding: final references to a check box, the
 * included title bar binding, two edit texts, two layouts and two text views, plus three bindable
 * variables written through the implementation's setters. The constructor only stores what it
 * receives; the implementation maps slots of its bindings array onto these parameters. The view
 * fields are public and final, so callers read them directly after the constructor runs.
 */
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
  public final CheckBox privacyCheckBox;

  @NonNull
  public final CommonTitleBarBinding titleBar;

  /**
   * Filled from the slot mapped to the et_emial id.
   */
  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final LinearLayout registerButton;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final TextView loginLinkText;

  @NonNull
  public final TextView agreementText;

  @Bindable
  public TaskCreateViewModel mViewModel;

  @Bindable
  public View.OnClickListener mLeftClickListener;

  @Bindable
  public View.OnClickListener mRightClickListener;

  /**
   * Parameter order must match the implementation's super call, which passes slot 7 first, then
   * slots 1 to 6 and 8.
   */
  public ActivityRegisterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox privacyCheckBox, CommonTitleBarBinding titleBar,
      EditText accountInput, EditText passwordInput, LinearLayout registerButton,
      RelativeLayout privacyLayout, TextView loginLinkText, TextView agreementText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privacyCheckBox = privacyCheckBox;
    this.titleBar = titleBar;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.registerButton = registerButton;
    this.privacyLayout = privacyLayout;
    this.loginLinkText = loginLinkText;
    this.agreementText = agreementText;
  }
}
