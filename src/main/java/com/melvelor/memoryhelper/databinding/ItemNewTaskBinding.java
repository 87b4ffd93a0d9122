/*
 * Keeps the five views of a folder task row as final fields assigned once in the constructor.
 * ItemNewTaskBindingImpl passes them already cast, in the same order as slots 1 to 5.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One task row of a folder's status tab: title, curve, progress, review notice and the select mark.
 */
public abstract class ItemNewTaskBinding extends ViewDataBinding {

    public ItemNewTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView titleText
        , android.widget.TextView curveNameText
        , android.widget.TextView progressText
        , android.widget.TextView noticeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.curveNameText = curveNameText;
        this.progressText = progressText;
        this.noticeText = noticeText;
    }

    /**
     * Slot 1, and the only ImageView among these fields, so the cast for slot 1 must stay an
     * ImageView cast.
     */
    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView curveNameText;

    @NonNull
    public final android.widget.TextView progressText;

    @NonNull
    public final android.widget.TextView noticeText;

}
