/*
 * Holds typed references to a notify-settings layout's views (an included title bar, a switch and
 * two text views) and three bindable variables, a left and a right click listener plus a view
 * model, which a subclass supplies and sets.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNotifyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final android.widget.Switch notifySwitch;
    @NonNull
    public final android.widget.TextView ringText;
    @NonNull
    public final android.widget.TextView timeText;
    @Bindable
    public android.view.View.OnClickListener mLeftClickListener;
    @Bindable
    public android.view.View.OnClickListener mRightClickListener;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;

    /**
     * Views are stored in the parameter order declared here, after the base class is initialized
     * with the observed-field count.
     */
    public ActivityNotifyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTitleBarBinding titleBar, android.widget.Switch notifySwitch, android.widget.TextView ringText
        , android.widget.TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.notifySwitch = notifySwitch;
        this.ringText = ringText;
        this.timeText = timeText;
    }
}
