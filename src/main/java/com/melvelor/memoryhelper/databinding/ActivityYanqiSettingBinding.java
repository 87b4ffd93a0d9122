/*
 * Holds the views of the yanqi settings screen as typed fields, together with the bindable view
 * model and two click listeners. A concrete subclass passes the mapped views to the constructor in
 * a fixed order, and they are stored once as non-null finals.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * All view fields are final and are set only by the constructor.
 */
public abstract class ActivityYanqiSettingBinding extends ViewDataBinding {
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final androidx.cardview.widget.CardView defaultYanqi;
    @NonNull
    public final android.widget.ImageView allowAddTime;
    @NonNull
    public final android.widget.RelativeLayout rlForgottenDays;
    @NonNull
    public final android.widget.RelativeLayout addRl;
    /**
     * This is a framework Switch, so its checked state is read and written through the platform
     * API; nothing here binds it.
     */
    @NonNull
    public final android.widget.Switch switchForgottenTab;
    @NonNull
    public final android.widget.TextView tvForgottenDaysValue;
    @NonNull
    public final android.widget.TextView addTime;
    @NonNull
    public final android.widget.TextView firstAddDay;
    @NonNull
    public final android.widget.TextView tip;
    /**
     * The view model and the two listeners are public and have no setters in this class; a
     * subclass or the screen assigns them.
     */
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mFirstClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondClickListener;

    /**
     * The parameter order is positional and must match the slot order the subclass reads from its
     * bindings array.
     */
    public ActivityYanqiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTitleBarBinding titleBar, androidx.cardview.widget.CardView defaultYanqi, android.widget.ImageView allowAddTime
        , android.widget.RelativeLayout rlForgottenDays, android.widget.RelativeLayout addRl, android.widget.Switch switchForgottenTab
        , android.widget.TextView tvForgottenDaysValue, android.widget.TextView addTime, android.widget.TextView firstAddDay
        , android.widget.TextView tip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.defaultYanqi = defaultYanqi;
        this.allowAddTime = allowAddTime;
        this.rlForgottenDays = rlForgottenDays;
        this.addRl = addRl;
        this.switchForgottenTab = switchForgottenTab;
        this.tvForgottenDaysValue = tvForgottenDaysValue;
        this.addTime = addTime;
        this.firstAddDay = firstAddDay;
        this.tip = tip;
    }
}
