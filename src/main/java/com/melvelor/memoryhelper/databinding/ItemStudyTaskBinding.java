/*
 * Holds the four views of a study task row as final fields that the constructor sets once: the
 * count, subtitle and title TextViews and the icon ImageView. The subclass passes them in this
 * parameter order, which differs from their slot numbers.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemStudyTaskBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public ItemStudyTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText, ImageView iconImage, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
