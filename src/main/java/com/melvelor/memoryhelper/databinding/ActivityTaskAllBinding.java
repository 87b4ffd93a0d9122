/*
 * Declares the view references and bindable variables for the all-tasks layout and leaves the
 * binding logic to a subclass that fills them. The constructor receives views already resolved
 * from the view tree and stores them in final fields, so they never change after construction. The
 * three bindable fields are written by the subclass setters.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityTaskAllBinding extends ViewDataBinding {

    @Bindable
    public TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mPrimaryClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondaryClickListener;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and tells it how many fields the
     * subclass observes.
     */
    public ActivityTaskAllBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar
        , android.widget.ImageView icon
        , android.widget.RelativeLayout container
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.icon = icon;
        this.container = container;
        this.recyclerView = recyclerView;
        this.label = label;
    }

    @NonNull
    public final com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.RelativeLayout container;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView label;

}
