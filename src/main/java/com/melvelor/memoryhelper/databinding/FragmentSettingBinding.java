/*
 * Declares the settings tab's binding: an included title bar plus bindable fields for the view
 * model and a right click listener. The subclass stores the title bar from its slot array and
 * forwards the listener to it during binding.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.today.TodayViewModel;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  /**
   * Both bindable fields are public. Only the subclass setter for mRightClick marks the binding
   * dirty, so assigning the field directly would not reach the title bar.
   */
  @Bindable
  public TodayViewModel mVm;

  @Bindable
  public View.OnClickListener mRightClick;

  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }
}
