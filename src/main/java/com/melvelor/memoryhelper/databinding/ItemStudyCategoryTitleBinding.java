/*
 * Holds the root LinearLayout and the title TextView of the study category title row as final
 * fields, set once by the constructor from the views that ItemStudyCategoryTitleBindingImpl finds
 * in the layout.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemStudyCategoryTitleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  public ItemStudyCategoryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
