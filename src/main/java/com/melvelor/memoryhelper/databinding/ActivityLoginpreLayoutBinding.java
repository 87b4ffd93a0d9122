/*
 * Holds typed references to four views of a pre-login screen (two images, a container and a title
 * text) and three bindable variables, all supplied by a subclass; the views are set once in the
 * constructor and never replaced.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginpreLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    public android.view.View.OnClickListener mBackClickListener;
    @Bindable
    public android.view.View.OnClickListener mActionClickListener;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;

    /**
     * View arguments arrive in the order declared here, and the subclass passes 0 for
     * _localFieldCount because nothing is observed.
     */
    public ActivityLoginpreLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImage, android.widget.ImageView logoImage, android.widget.LinearLayout container
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.container = container;
        this.titleText = titleText;
    }
}
