/*
 * Holds the views of the VIP purchase screen, so the screen's code can reach them as typed fields
 * instead of looking each one up by id. It also holds the bindable view model and two click
 * listeners. A concrete subclass maps the inflated layout into a slot array and passes each slot
 * to the constructor, which stores it once. The fields are final and non-null after that point.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Each view field is assigned exactly once, in the constructor, and never reassigned. The bindable
 * fields below are plain public fields with no setter in this class.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final android.widget.ImageView ivAlipaySelect;
    @NonNull
    public final android.widget.ImageView ivVip;
    @NonNull
    public final android.widget.ImageView ivWechatSelect;
    @NonNull
    public final android.widget.LinearLayout llVip1;
    @NonNull
    public final android.widget.LinearLayout llVip2;
    @NonNull
    public final android.widget.LinearLayout llVip3;
    /**
     * The price views come in pairs. Each moneyVipN has a matching moneyVipNCode, for N from 1 to
     * 3, and each pair lines up with the llVipN and tvVipN of the same number.
     */
    @NonNull
    public final android.widget.TextView moneyVip1;
    @NonNull
    public final android.widget.TextView moneyVip1Code;
    @NonNull
    public final android.widget.TextView moneyVip2;
    @NonNull
    public final android.widget.TextView moneyVip2Code;
    @NonNull
    public final android.widget.TextView moneyVip3;
    @NonNull
    public final android.widget.TextView moneyVip3Code;
    @NonNull
    public final android.widget.RelativeLayout rlPay;
    @NonNull
    public final android.widget.TextView tvBoomPrice;
    @NonNull
    public final android.widget.TextView tvVip1;
    @NonNull
    public final android.widget.TextView tvVip2;
    @NonNull
    public final android.widget.TextView tvVip3;
    @NonNull
    public final android.widget.TextView tvXieyi;
    /**
     * This field and the two listeners are filled in by a subclass setter or by direct assignment;
     * nothing here reads them.
     */
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mFirstClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondClickListener;

    /**
     * The view parameters must arrive in exactly this order, because the subclass passes them
     * positionally from its bindings array. Swapping two of the same type would compile but wire
     * the wrong views.
     */
    public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTitleBarBinding titleBar, android.widget.ImageView ivAlipaySelect, android.widget.ImageView ivVip
        , android.widget.ImageView ivWechatSelect, android.widget.LinearLayout llVip1, android.widget.LinearLayout llVip2
        , android.widget.LinearLayout llVip3, android.widget.TextView moneyVip1, android.widget.TextView moneyVip1Code
        , android.widget.TextView moneyVip2, android.widget.TextView moneyVip2Code, android.widget.TextView moneyVip3
        , android.widget.TextView moneyVip3Code, android.widget.RelativeLayout rlPay, android.widget.TextView tvBoomPrice
        , android.widget.TextView tvVip1, android.widget.TextView tvVip2, android.widget.TextView tvVip3
        , android.widget.TextView tvXieyi
    ) {
        // The base class must be set up before any field is stored, and Java requires super to
        // come first anyway.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.ivAlipaySelect = ivAlipaySelect;
        this.ivVip = ivVip;
        this.ivWechatSelect = ivWechatSelect;
        this.llVip1 = llVip1;
        this.llVip2 = llVip2;
        this.llVip3 = llVip3;
        this.moneyVip1 = moneyVip1;
        this.moneyVip1Code = moneyVip1Code;
        this.moneyVip2 = moneyVip2;
        this.moneyVip2Code = moneyVip2Code;
        this.moneyVip3 = moneyVip3;
        this.moneyVip3Code = moneyVip3Code;
        this.rlPay = rlPay;
        this.tvBoomPrice = tvBoomPrice;
        this.tvVip1 = tvVip1;
        this.tvVip2 = tvVip2;
        this.tvVip3 = tvVip3;
        this.tvXieyi = tvXieyi;
    }
}
