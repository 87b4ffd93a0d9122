/*
 * Holds the FrameLayout divider, the root LinearLayout and the title TextView of the today task
 * top row as final fields, set once by the constructor. rootLayout is the row's root view itself,
 * not a child.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTodayTaskTopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  public ItemTodayTaskTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout divider, LinearLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
