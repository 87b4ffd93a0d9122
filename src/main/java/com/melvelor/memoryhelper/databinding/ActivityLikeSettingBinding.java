/*
 * Holds the included title bar, a CardView, three RelativeLayout rows and six ImageViews. The
 * constructor stores each one in a final field so callers skip id lookups.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the sibling bindings, its bindable fields carry an m prefix and name the listeners back
 * and action.
 */
public abstract class ActivityLikeSettingBinding extends ViewDataBinding {
    @NonNull
    public final CommonTitleBarBinding titleBar;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.ImageView ivNotice;
    @NonNull
    public final android.widget.ImageView ivNoticeNext;
    @NonNull
    public final android.widget.ImageView ivYincangNext;
    @NonNull
    public final android.widget.ImageView ivYanqi;
    @NonNull
    public final android.widget.ImageView ivYanqiNext;
    @NonNull
    public final android.widget.ImageView ivYincang;
    @NonNull
    public final android.widget.RelativeLayout rlNotice;
    @NonNull
    public final android.widget.RelativeLayout rlYanqi;
    @NonNull
    public final android.widget.RelativeLayout rlYincang;
    /**
     * Bindable fields without setters here; assigning one directly fires no notification and
     * schedules no rebind.
     */
    @Bindable
    public android.view.View.OnClickListener mBackClickListener;
    @Bindable
    public android.view.View.OnClickListener mActionClickListener;
    @Bindable
    public com.melvelor.memoryhelper.today.TaskCreateViewModel mViewModel;

    /**
     * Eleven views follow _localFieldCount. The six ImageViews come in the order ivNotice,
     * ivNoticeNext, ivYincangNext, ivYanqi, ivYanqiNext, ivYincang, not grouped by row, so a
     * caller must follow this list exactly.
     */
    public ActivityLikeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTitleBarBinding titleBar, androidx.cardview.widget.CardView cardView, android.widget.ImageView ivNotice
        , android.widget.ImageView ivNoticeNext, android.widget.ImageView ivYincangNext, android.widget.ImageView ivYanqi
        , android.widget.ImageView ivYanqiNext, android.widget.ImageView ivYincang, android.widget.RelativeLayout rlNotice
        , android.widget.RelativeLayout rlYanqi, android.widget.RelativeLayout rlYincang
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.cardView = cardView;
        this.ivNotice = ivNotice;
        this.ivNoticeNext = ivNoticeNext;
        this.ivYincangNext = ivYincangNext;
        this.ivYanqi = ivYanqi;
        this.ivYanqiNext = ivYanqiNext;
        this.ivYincang = ivYincang;
        this.rlNotice = rlNotice;
        this.rlYanqi = rlYanqi;
        this.rlYincang = rlYincang;
    }
}
