/*
 * Abstract holder for a layout with an included title bar, a CardView, an ImageView, a
 * RelativeLayout and a Switch, each stored in a final field by the constructor. It also has
 * bindable fields for a view model and two click listeners, which subclass setters assign and
 * which start out null.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityYincangBinding extends ViewDataBinding {
    public ActivityYincangBinding(Object _bindingComponent, View _root, int _localFieldCount, com.melvelor.memoryhelper.databinding.CommonTitleBarBinding TitleBar,
            androidx.cardview.widget.CardView cardView,
            android.widget.ImageView imageView,
            android.widget.RelativeLayout container,
            android.widget.Switch toggleSwitch
        ) {
        // _localFieldCount tells the base class how many observed objects the subclass tracks. The
        // view fields are assigned only after the base constructor returns, so they are still null
        // during it.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = TitleBar;
        this.cardView = cardView;
        this.imageView = imageView;
        this.container = container;
        this.toggleSwitch = toggleSwitch;
    }

    @NonNull
    public final com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.Switch toggleSwitch;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mFirstClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondClickListener;
}
