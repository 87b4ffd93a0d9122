/*
 * Declares the view references and bindable variables for the turn-list layout: an included
 * title-bar binding and a recycler view, plus a view model and two click listeners that a subclass
 * sets and binds. The constructor stores both views in final fields, so they stay fixed once
 * built.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityTaskTurnListBinding extends ViewDataBinding {

    @Bindable
    public TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mFirstClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondClickListener;

    /**
     * The views arrive already resolved, and _localFieldCount only goes on to ViewDataBinding.
     */
    public ActivityTaskTurnListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public final com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

}
