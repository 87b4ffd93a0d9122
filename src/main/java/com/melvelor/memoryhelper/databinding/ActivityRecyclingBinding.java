/*
 * Holds the fields of the recycling screen binding: three bindable variables that the
 * implementation's setters write, and final references to the title bar binding, three text views,
 * two linear layouts and a list. The constructor only stores the views it is handed; the subclass
 * decides which inflated view fills which field.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivityRecyclingBinding extends ViewDataBinding {
  @Bindable
  public TaskCreateViewModel mViewModel;

  @Bindable
  public View.OnClickListener mLeftClickListener;

  @Bindable
  public View.OnClickListener mRightClickListener;

  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final TextView selectedCountText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView recoveryText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view argument must already be cast to its field type; the subclass picks them out of the
   * bindings array by slot.
   */
  public ActivityRecyclingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar, TextView selectedCountText, TextView deleteText,
      TextView recoveryText, LinearLayout bottomLayout, LinearLayout emptyLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.selectedCountText = selectedCountText;
    this.deleteText = deleteText;
    this.recoveryText = recoveryText;
    this.bottomLayout = bottomLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }
}
