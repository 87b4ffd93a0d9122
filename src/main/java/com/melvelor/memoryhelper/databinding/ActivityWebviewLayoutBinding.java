/*
 * Abstract holder for a layout with an included title bar and a WebView, kept as final fields. It
 * also has three bindable fields for a view model and two click listeners, which a subclass's
 * setters fill in.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewLayoutBinding extends ViewDataBinding {
    public ActivityWebviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar,
            android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = TitleBar;
        this.webView = webView;
    }

    @NonNull
    public final com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * These fields start null and change only through the subclass setters; no default is supplied
     * here.
     */
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mFirstClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondClickListener;
}
