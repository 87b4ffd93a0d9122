/*
 * Holds typed references to a notice screen's views (an included title bar, a card, a content
 * layout, a recycler list and a switch) along with three bindable variables that a subclass sets,
 * each view stored exactly as passed after the base class is initialized.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNoticeBinding extends ViewDataBinding {
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.Switch notifySwitch;
    @Bindable
    public android.view.View.OnClickListener mBackClickListener;
    @Bindable
    public android.view.View.OnClickListener mActionClickListener;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;

    /**
     * The subclass passes 1 for _localFieldCount, for the observed title bar.
     */
    public ActivityNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTitleBarBinding titleBar, androidx.cardview.widget.CardView cardView, android.widget.RelativeLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Switch notifySwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.notifySwitch = notifySwitch;
    }
}
