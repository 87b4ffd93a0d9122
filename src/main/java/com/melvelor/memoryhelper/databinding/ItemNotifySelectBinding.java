/*
 * Holds the check icon and label of one reminder-time row as final fields, given by the subclass
 * constructor with the icon first even though its slot number is 2.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNotifySelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView iconView;

  @NonNull
  public final android.widget.TextView labelText;

  public ItemNotifySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView iconView, android.widget.TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
