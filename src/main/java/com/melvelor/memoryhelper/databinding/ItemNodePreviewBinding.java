/*
 * Gathers the seven views of one preview node row as final fields set only here.
 * ItemNodePreviewBindingImpl supplies them cast and in slot order 1 to 7, with line2 a plain View
 * and the other six TextViews. Their texts can therefore be set without looking views up.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One node of the schedule preview: its number, label, interval, day text and date.
 */
public abstract class ItemNodePreviewBinding extends ViewDataBinding {

    public ItemNodePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View line2
        , android.widget.TextView rankLabel
        , android.widget.TextView tvCurveDate
        , android.widget.TextView tvDate
        , android.widget.TextView tvDay
        , android.widget.TextView tvDayInterval
        , android.widget.TextView tvDetail
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line2 = line2;
        this.rankLabel = rankLabel;
        this.tvCurveDate = tvCurveDate;
        this.tvDate = tvDate;
        this.tvDay = tvDay;
        this.tvDayInterval = tvDayInterval;
        this.tvDetail = tvDetail;
    }

    /**
     * A plain View, so only View methods apply; it is slot 1 in the implementation.
     */
    @NonNull
    public final android.view.View line2;

    @NonNull
    public final android.widget.TextView rankLabel;

    /**
     * tvCurveDate, tvDate and tvDay are separate views in slots 3, 4 and 5.
     */
    @NonNull
    public final android.widget.TextView tvCurveDate;

    @NonNull
    public final android.widget.TextView tvDate;

    @NonNull
    public final android.widget.TextView tvDay;

    @NonNull
    public final android.widget.TextView tvDayInterval;

    @NonNull
    public final android.widget.TextView tvDetail;

}
