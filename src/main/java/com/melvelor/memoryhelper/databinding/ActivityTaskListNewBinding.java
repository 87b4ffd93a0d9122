/*
 * Abstract binding for a folder's task list whose constructor stores the title bar binding and
 * twenty-three views in final fields. The constructor is declared above the fields, which Java
 * allows, and each final field is assigned exactly once there. No setters or binding logic are
 * declared, so writing the three bindable fields directly changes nothing on screen.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

/**
 * Holds the title bar, the four status tabs with their counts, the tab pager and the bottom
 * delete/reset bar of a folder's task list, plus the bindable variables the subclass sets.
 */
public abstract class ActivityTaskListNewBinding extends ViewDataBinding {

    /**
     * These fields carry an m prefix, and the listeners are primary and secondary instead of left
     * and right as on other screens.
     */
    @Bindable
    public TaskCreateViewModel mViewModel;
    @Bindable
    public android.view.View.OnClickListener mPrimaryClickListener;
    @Bindable
    public android.view.View.OnClickListener mSecondaryClickListener;

    /**
     * Twenty-four parameters follow _localFieldCount, in order of type and then name. The ten
     * LinearLayouts and twelve TextViews are each adjacent and interchangeable at compile time, so
     * a caller must follow this order exactly.
     */
    public ActivityTaskListNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar
        , android.widget.LinearLayout llBottom
        , android.widget.LinearLayout llDeleteCount
        , android.widget.LinearLayout llRecoveryCount
        , android.widget.LinearLayout newTaskDeleteTv
        , android.widget.LinearLayout newTaskRecoveryTv
        , android.widget.LinearLayout tabAll
        , android.widget.LinearLayout tabContainer
        , android.widget.LinearLayout tabFinished
        , android.widget.LinearLayout tabInProgress
        , android.widget.LinearLayout tabPending
        , android.widget.TextView tvDeleteCount
        , android.widget.TextView tvDeleteText
        , android.widget.TextView tvRecoveryCount
        , android.widget.TextView tvRecoveryText
        , android.widget.TextView tvTabAllCount
        , android.widget.TextView tvTabAllText
        , android.widget.TextView tvTabFinishedCount
        , android.widget.TextView tvTabFinishedText
        , android.widget.TextView tvTabInProgressCount
        , android.widget.TextView tvTabInProgressText
        , android.widget.TextView tvTabPendingCount
        , android.widget.TextView tvTabPendingText
        , androidx.viewpager2.widget.ViewPager2 vpTaskCategory
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.llBottom = llBottom;
        this.llDeleteCount = llDeleteCount;
        this.llRecoveryCount = llRecoveryCount;
        this.newTaskDeleteTv = newTaskDeleteTv;
        this.newTaskRecoveryTv = newTaskRecoveryTv;
        this.tabAll = tabAll;
        this.tabContainer = tabContainer;
        this.tabFinished = tabFinished;
        this.tabInProgress = tabInProgress;
        this.tabPending = tabPending;
        this.tvDeleteCount = tvDeleteCount;
        this.tvDeleteText = tvDeleteText;
        this.tvRecoveryCount = tvRecoveryCount;
        this.tvRecoveryText = tvRecoveryText;
        this.tvTabAllCount = tvTabAllCount;
        this.tvTabAllText = tvTabAllText;
        this.tvTabFinishedCount = tvTabFinishedCount;
        this.tvTabFinishedText = tvTabFinishedText;
        this.tvTabInProgressCount = tvTabInProgressCount;
        this.tvTabInProgressText = tvTabInProgressText;
        this.tvTabPendingCount = tvTabPendingCount;
        this.tvTabPendingText = tvTabPendingText;
        this.vpTaskCategory = vpTaskCategory;
    }

    /**
     * The included title bar's binding rather than a view; its views and listeners are reached
     * through it.
     */
    @NonNull
    public final com.melvelor.memoryhelper.databinding.CommonTitleBarBinding titleBar;

    @NonNull
    public final android.widget.LinearLayout llBottom;

    @NonNull
    public final android.widget.LinearLayout llDeleteCount;

    @NonNull
    public final android.widget.LinearLayout llRecoveryCount;

    /**
     * Both of these are LinearLayouts, despite the Tv in their names.
     */
    @NonNull
    public final android.widget.LinearLayout newTaskDeleteTv;

    @NonNull
    public final android.widget.LinearLayout newTaskRecoveryTv;

    /**
     * Four tabs, All, Finished, InProgress and Pending, each with a Count and a Text TextView
     * named after it further down.
     */
    @NonNull
    public final android.widget.LinearLayout tabAll;

    /**
     * A LinearLayout kept separately from the four tab views.
     */
    @NonNull
    public final android.widget.LinearLayout tabContainer;

    @NonNull
    public final android.widget.LinearLayout tabFinished;

    @NonNull
    public final android.widget.LinearLayout tabInProgress;

    @NonNull
    public final android.widget.LinearLayout tabPending;

    /**
     * Delete and recovery each have a count view and a text view, listed count first.
     */
    @NonNull
    public final android.widget.TextView tvDeleteCount;

    @NonNull
    public final android.widget.TextView tvDeleteText;

    @NonNull
    public final android.widget.TextView tvRecoveryCount;

    @NonNull
    public final android.widget.TextView tvRecoveryText;

    /**
     * Count and text views come in pairs per tab, count first. A tab's count view and its label
     * share a type, so mixing them up compiles.
     */
    @NonNull
    public final android.widget.TextView tvTabAllCount;

    @NonNull
    public final android.widget.TextView tvTabAllText;

    @NonNull
    public final android.widget.TextView tvTabFinishedCount;

    @NonNull
    public final android.widget.TextView tvTabFinishedText;

    @NonNull
    public final android.widget.TextView tvTabInProgressCount;

    @NonNull
    public final android.widget.TextView tvTabInProgressText;

    @NonNull
    public final android.widget.TextView tvTabPendingCount;

    @NonNull
    public final android.widget.TextView tvTabPendingText;

    /**
     * The tab pager; no adapter is attached in this class.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpTaskCategory;

}
