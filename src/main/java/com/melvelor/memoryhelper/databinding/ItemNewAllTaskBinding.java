/*
 * Holds the ten child views of one folder card as final fields, filled once by the subclass
 * constructor from the inflated layout. The parameter order matches slot order 1 to 10 in
 * ItemNewAllTaskBindingImpl. Adding a view means inserting it at the same position in the
 * parameter list, the assignment list and the cast list there.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One folder card of the all-tasks tab: name, count, colour mark, progress and the status counts.
 */
public abstract class ItemNewAllTaskBinding extends ViewDataBinding {

    public ItemNewAllTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvName
        , android.widget.TextView tvTotalNum
        , android.view.View viewColor
        , android.widget.TextView tvProgress
        , android.widget.ProgressBar progressBar
        , android.widget.TextView tvFirstStartNum
        , android.widget.TextView tvFirstStartLabel
        , android.widget.TextView tvPendingNum
        , android.widget.TextView tvPendingLabel
        , android.widget.TextView tvFinishedNum
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvTotalNum = tvTotalNum;
        this.viewColor = viewColor;
        this.tvProgress = tvProgress;
        this.progressBar = progressBar;
        this.tvFirstStartNum = tvFirstStartNum;
        this.tvFirstStartLabel = tvFirstStartLabel;
        this.tvPendingNum = tvPendingNum;
        this.tvPendingLabel = tvPendingLabel;
        this.tvFinishedNum = tvFinishedNum;
    }

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvTotalNum;

    @NonNull
    public final android.view.View viewColor;

    @NonNull
    public final android.widget.TextView tvProgress;

    /**
     * A ProgressBar, not a TextView; it is slot 5 in the implementation's cast list.
     */
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * The three number-and-label pairs take slots 6 to 9, and tvFinishedNum takes slot 10 with no
     * label field of its own.
     */
    @NonNull
    public final android.widget.TextView tvFirstStartNum;

    @NonNull
    public final android.widget.TextView tvFirstStartLabel;

    @NonNull
    public final android.widget.TextView tvPendingNum;

    @NonNull
    public final android.widget.TextView tvPendingLabel;

    @NonNull
    public final android.widget.TextView tvFinishedNum;

}
