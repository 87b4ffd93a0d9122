/*
 * Declares the views and bindable variables for the task-category layout, which a subclass fills
 * and binds. Besides the view model, it holds three click listeners, back, add and sort, which the
 * subclass setters write and then push to the included title bar. The constructor stores each
 * resolved view in a final field, so the references are fixed for the binding's lifetime.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityTaskCategoryBinding extends ViewDataBinding {

    @Bindable
    public TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mBackClickListener;
    @Bindable
    public android.view.View.OnClickListener mAddClickListener;
    @Bindable
    public android.view.View.OnClickListener mSortClickListener;

    /**
     * The two RelativeLayout parameters are distinct views: the subclass passes slot 3 as
     * container and slot 4 as panel.
     */
    public ActivityTaskCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar
        , android.widget.ImageView icon
        , android.widget.RelativeLayout container
        , android.widget.RelativeLayout panel
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.icon = icon;
        this.container = container;
        this.panel = panel;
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
    public final android.widget.RelativeLayout panel;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView label;

}
