/*
 * Holds typed, final references to the views of a login form, including an included title bar
 * binding, plus three bindable variables; a concrete subclass finds the views in the inflated
 * layout and passes them to the constructor in parameter order.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox privacyCheckBox;
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final android.widget.EditText accountInput;
    @NonNull
    public final android.widget.EditText passwordInput;
    @NonNull
    public final android.widget.LinearLayout loginButton;
    @NonNull
    public final android.widget.RelativeLayout privacyLayout;
    @NonNull
    public final android.widget.TextView registerText;
    @NonNull
    public final android.widget.TextView forgetPasswordText;
    @NonNull
    public final android.widget.TextView agreementText;
    @Bindable
    public android.view.View.OnClickListener mBackClickListener;
    @Bindable
    public android.view.View.OnClickListener mActionClickListener;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed fields the base class reserves; the login
     * subclass passes 1, for the title bar.
     */
    public ActivityLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox privacyCheckBox, CommonTitleBarBinding titleBar, android.widget.EditText accountInput
        , android.widget.EditText passwordInput, android.widget.LinearLayout loginButton, android.widget.RelativeLayout privacyLayout
        , android.widget.TextView registerText, android.widget.TextView forgetPasswordText, android.widget.TextView agreementText
    ) {
        // The base class must be initialized first. The view arguments are then stored exactly as
        // given, with no checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.privacyCheckBox = privacyCheckBox;
        this.titleBar = titleBar;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.privacyLayout = privacyLayout;
        this.registerText = registerText;
        this.forgetPasswordText = forgetPasswordText;
        this.agreementText = agreementText;
    }
}
