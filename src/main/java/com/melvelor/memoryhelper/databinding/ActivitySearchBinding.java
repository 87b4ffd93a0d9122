/*
 * Holds the fields of the search screen binding: the title bar binding, the search input, the
 * clear icon, a container and the result list, plus a view model and three click listeners that
 * the implementation's setters write. The constructor just stores the views handed to it.
 */
package com.melvelor.memoryhelper.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.memoryhelper.today.TaskCreateViewModel;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView resultList;

  @Bindable
  public TaskCreateViewModel mViewModel;

  @Bindable
  public View.OnClickListener mBackClickListener;

  @Bindable
  public View.OnClickListener mSearchClickListener;

  @Bindable
  public View.OnClickListener mClearClickListener;

  /**
   * The implementation supplies these from slots 1, 3, 4, 2 and 5 in that order.
   */
  public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBarBinding titleBar, EditText searchInput, ImageView clearIcon,
      RelativeLayout container, RecyclerView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.container = container;
    this.resultList = resultList;
  }
}
