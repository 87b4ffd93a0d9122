package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox rememberCheckBox;
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final android.widget.EditText accountInput;
    @NonNull
    public final android.widget.EditText passwordInput;
    @NonNull
    public final android.widget.LinearLayout formLayout;
    @NonNull
    public final android.widget.RelativeLayout buttonLayout;
    @NonNull
    public final android.widget.TextView registerText;
    @NonNull
    public final android.widget.TextView loginText;
    @NonNull
    public final android.widget.TextView helpText;
    /**
     * The subclass setters write the listener fields, set a dirty bit and request a rebind. The
     * view model field is only stored.
     */
    @Bindable
    public android.view.View.OnClickListener mBackClickListener;
    @Bindable
    public android.view.View.OnClickListener mActionClickListener;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;

    /**
     * Parameter order must match the casts in ActivityLoginLayoutBindingImpl's super call, where
     * each argument comes from a fixed slot. _localFieldCount is passed on unchanged.
     */
    public ActivityLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox rememberCheckBox, CommonTitleBarBinding titleBar, android.widget.EditText accountInput
        , android.widget.EditText passwordInput, android.widget.LinearLayout formLayout, android.widget.RelativeLayout buttonLayout
        , android.widget.TextView registerText, android.widget.TextView loginText, android.widget.TextView helpText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rememberCheckBox = rememberCheckBox;
        this.titleBar = titleBar;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.formLayout = formLayout;
        this.buttonLayout = buttonLayout;
        this.registerText = registerText;
        this.loginText = loginText;
        this.helpText = helpText;
    }
}
