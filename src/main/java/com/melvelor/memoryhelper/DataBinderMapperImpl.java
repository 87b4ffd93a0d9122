/*
 * Turns a layout resource id plus an inflated view into the matching binding object, and turns a
 * view tag string back into a layout resource id. getDataBinder reads the layout id in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a small internal id, checks that the view carries a tag, and
 * sends the call to one of two switch methods by internal-id range. Each case there compares the
 * tag with the one exact string its layout expects, then builds the binding or throws. getLayoutId
 * and convertBrIdToString answer from the two nested lookup tables. Adding a layout means keeping
 * three places in step: a lookup entry, a switch case and a tag entry.
 */
package com.melvelor.memoryhelper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvelor.memoryhelper.databinding.ActivityAboutUsLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityCategoryBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityCreateTaskBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityCurveCreateBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityCurveListBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityCurvePreviewBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityHelpLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityLikeSettingBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityLoginLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityLoginpreLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityMainBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityNoticeBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityNotifyLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityRecyclingBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityRegisterLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivitySearchBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityStudyDetailBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityTaskAllBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityTaskCategoryBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityTaskListNewBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityTaskTurnListBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityVipBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityWebviewLayoutBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityWelcomeBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityYanqiSettingBindingImpl;
import com.melvelor.memoryhelper.databinding.ActivityYincangBindingImpl;
import com.melvelor.memoryhelper.databinding.CommonTitleBarBindingImpl;
import com.melvelor.memoryhelper.databinding.FragmentCalenderBindingImpl;
import com.melvelor.memoryhelper.databinding.FragmentSettingBindingImpl;
import com.melvelor.memoryhelper.databinding.FragmentTodayBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemCategoryBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemCategoryColorBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemCurveBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemCurveDateBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemDateTaskBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemNewAllTaskBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemNewTaskBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemNodePreviewBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemNotifySelectBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemStudyCategoryTitleBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemStudyPhotoBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemStudyTaskBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemTaskAllBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemTaskCategoryBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemTodayTaskTopBindingImpl;
import com.melvelor.memoryhelper.databinding.ItemTurnSelectBindingImpl;
import com.melvelor.memoryhelper.databinding.LayoutCalenderDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup returns null or 0 when a layout, tag or id is not known here. The caller therefore
 * sees "not handled" and gets no exception. The only throws are for a view with a missing tag or a
 * wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The key is the R.layout resource id and the value is the internal id 1..54 used by the switch
   * cases below. The capacity of 54 covers the 47 entries left (seven layouts that nothing
   * inflates were taken out, so their ids are unused). Each value must appear as
   * exactly one case: 1..50 in createBindingGroupOne, 51..54 in createBindingGroupTwo. The
   * division in getDataBinder relies on that split.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // The internal ids jump from 1 to 4 and from 41 to 44, and 53 is the only id above 50. Every
    // value put here has a matching case in one of the two switch methods, so getDataBinder never
    // reaches a gap.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_task, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_curve_create, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_curve_list, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_curve_preview, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_layout, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_like_setting, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_layout, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loginpre_layout, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notify_layout, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recycling, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_layout, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_study_detail, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_all, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_category, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_list_new, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_turn_list, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_layout, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yanqi_setting, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yincang, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_title_bar, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calender, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_today, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_color, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_curve, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_curve_date, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_task, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_all_task, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_task, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_preview, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notify_select, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_study_category_title, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_study_photo, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_study_task, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_all, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_category, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_task_top, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_turn_select, 50);
    // With 53, (53 - 1) / 50 = 1 in getDataBinder, so this is the one layout sent to
    // createBindingGroupTwo instead of createBindingGroupOne.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_calender_dialog, 53);
  }

  /**
   * Handles internal ids 1 to 50. The caller has already checked that tag is not null. Each case
   * works the same way: if the tag equals the layout's expected string, it builds the binding from
   * the component and the view. Any other tag throws, so a view inflated from a different layout
   * cannot be bound to the wrong class.
   */
  public final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // A case is chosen by the internal id alone; the tag is only checked inside that case. For
    // example, id 13 enters the activity_main case and then needs the tag
    // "layout/activity_main_0".
    switch(internalId) {
      case  1:  {
        // The string literal is the receiver of equals, so a tag that is not a String simply
        // compares false. That tag then reaches the throw below and does not cause a
        // ClassCastException.
        if ("layout/activity_about_us_layout_0".equals(tag)) {
          return new ActivityAboutUsLayoutBindingImpl(component, view);
        }
        // The message includes the tag that was received, so a mismatch can be traced to the view
        // that carried it.
        throw new IllegalArgumentException("The tag for activity_about_us_layout is invalid. Received: " + tag);
      }
      case  4:  {
        if ("layout/activity_category_0".equals(tag)) {
          return new ActivityCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
      }
      case  5:  {
        if ("layout/activity_create_task_0".equals(tag)) {
          return new ActivityCreateTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_task is invalid. Received: " + tag);
      }
      case  6:  {
        if ("layout/activity_curve_create_0".equals(tag)) {
          return new ActivityCurveCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_curve_create is invalid. Received: " + tag);
      }
      case  7:  {
        if ("layout/activity_curve_list_0".equals(tag)) {
          return new ActivityCurveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_curve_list is invalid. Received: " + tag);
      }
      case  8:  {
        if ("layout/activity_curve_preview_0".equals(tag)) {
          return new ActivityCurvePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_curve_preview is invalid. Received: " + tag);
      }
      case  9:  {
        if ("layout/activity_help_layout_0".equals(tag)) {
          return new ActivityHelpLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_layout is invalid. Received: " + tag);
      }
      case  10:  {
        if ("layout/activity_like_setting_0".equals(tag)) {
          return new ActivityLikeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_like_setting is invalid. Received: " + tag);
      }
      case  11:  {
        if ("layout/activity_login_layout_0".equals(tag)) {
          return new ActivityLoginLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_layout is invalid. Received: " + tag);
      }
      case  12:  {
        if ("layout/activity_loginpre_layout_0".equals(tag)) {
          return new ActivityLoginpreLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_loginpre_layout is invalid. Received: " + tag);
      }
      case  13:  {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  14:  {
        if ("layout/activity_notice_0".equals(tag)) {
          return new ActivityNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
      }
      case  15:  {
        if ("layout/activity_notify_layout_0".equals(tag)) {
          return new ActivityNotifyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_layout is invalid. Received: " + tag);
      }
      case  16:  {
        if ("layout/activity_recycling_0".equals(tag)) {
          return new ActivityRecyclingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recycling is invalid. Received: " + tag);
      }
      case  17:  {
        if ("layout/activity_register_layout_0".equals(tag)) {
          return new ActivityRegisterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_layout is invalid. Received: " + tag);
      }
      case  18:  {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  19:  {
        if ("layout/activity_study_detail_0".equals(tag)) {
          return new ActivityStudyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_study_detail is invalid. Received: " + tag);
      }
      case  20:  {
        if ("layout/activity_task_all_0".equals(tag)) {
          return new ActivityTaskAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_all is invalid. Received: " + tag);
      }
      case  21:  {
        if ("layout/activity_task_category_0".equals(tag)) {
          return new ActivityTaskCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_category is invalid. Received: " + tag);
      }
      case  22:  {
        if ("layout/activity_task_list_new_0".equals(tag)) {
          return new ActivityTaskListNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_list_new is invalid. Received: " + tag);
      }
      case  23:  {
        if ("layout/activity_task_turn_list_0".equals(tag)) {
          return new ActivityTaskTurnListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_turn_list is invalid. Received: " + tag);
      }
      case  24:  {
        if ("layout/activity_vip_0".equals(tag)) {
          return new ActivityVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
      }
      case  25:  {
        if ("layout/activity_webview_layout_0".equals(tag)) {
          return new ActivityWebviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview_layout is invalid. Received: " + tag);
      }
      case  26:  {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  27:  {
        if ("layout/activity_yanqi_setting_0".equals(tag)) {
          return new ActivityYanqiSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_yanqi_setting is invalid. Received: " + tag);
      }
      case  28:  {
        if ("layout/activity_yincang_0".equals(tag)) {
          return new ActivityYincangBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_yincang is invalid. Received: " + tag);
      }
      case  29:  {
        if ("layout/common_title_bar_0".equals(tag)) {
          return new CommonTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_title_bar is invalid. Received: " + tag);
      }
      case  30:  {
        if ("layout/fragment_calender_0".equals(tag)) {
          return new FragmentCalenderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calender is invalid. Received: " + tag);
      }
      case  31:  {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  32:  {
        if ("layout/fragment_today_0".equals(tag)) {
          return new FragmentTodayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_today is invalid. Received: " + tag);
      }
      case  33:  {
        if ("layout/item_category_0".equals(tag)) {
          return new ItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
      }
      case  34:  {
        if ("layout/item_category_color_0".equals(tag)) {
          return new ItemCategoryColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_color is invalid. Received: " + tag);
      }
      case  35:  {
        if ("layout/item_curve_0".equals(tag)) {
          return new ItemCurveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_curve is invalid. Received: " + tag);
      }
      case  36:  {
        if ("layout/item_curve_date_0".equals(tag)) {
          return new ItemCurveDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_curve_date is invalid. Received: " + tag);
      }
      case  37:  {
        if ("layout/item_date_task_0".equals(tag)) {
          return new ItemDateTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_date_task is invalid. Received: " + tag);
      }
      case  38:  {
        if ("layout/item_new_all_task_0".equals(tag)) {
          return new ItemNewAllTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_all_task is invalid. Received: " + tag);
      }
      case  39:  {
        if ("layout/item_new_task_0".equals(tag)) {
          return new ItemNewTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_task is invalid. Received: " + tag);
      }
      case  40:  {
        if ("layout/item_node_preview_0".equals(tag)) {
          return new ItemNodePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_node_preview is invalid. Received: " + tag);
      }
      case  41:  {
        if ("layout/item_notify_select_0".equals(tag)) {
          return new ItemNotifySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notify_select is invalid. Received: " + tag);
      }
      // No case exists for 42 or 43. No entry in INTERNAL_LAYOUT_ID_LOOKUP produces those ids, so
      // this gap cannot be reached through getDataBinder.
      case  44:  {
        if ("layout/item_study_category_title_0".equals(tag)) {
          return new ItemStudyCategoryTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study_category_title is invalid. Received: " + tag);
      }
      case  45:  {
        if ("layout/item_study_photo_0".equals(tag)) {
          return new ItemStudyPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study_photo is invalid. Received: " + tag);
      }
      case  46:  {
        if ("layout/item_study_task_0".equals(tag)) {
          return new ItemStudyTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study_task is invalid. Received: " + tag);
      }
      case  47:  {
        if ("layout/item_task_all_0".equals(tag)) {
          return new ItemTaskAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_task_all is invalid. Received: " + tag);
      }
      case  48:  {
        if ("layout/item_task_category_0".equals(tag)) {
          return new ItemTaskCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_task_category is invalid. Received: " + tag);
      }
      case  49:  {
        if ("layout/item_today_task_top_0".equals(tag)) {
          return new ItemTodayTaskTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_today_task_top is invalid. Received: " + tag);
      }
      // 50 is the largest id this method handles. (50 - 1) / 50 = 0, which is why it still belongs
      // to group one and not group two.
      case  50:  {
        if ("layout/item_turn_select_0".equals(tag)) {
          return new ItemTurnSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_turn_select is invalid. Received: " + tag);
      }
    }
    // This is reached only when the id matches no case, such as 2 or 42. In that case the caller
    // gets null rather than an exception.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, the range for which (id - 1) / 50 equals 1. Only 53 has a case
   * here, and it follows the same tag check and throw as group one.
   */
  public final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 51, 52 and 54 fall within this method's range but have no case, so they would reach the
    // null return below.
    switch(internalId) {
      case  53:  {
        if ("layout/layout_calender_dialog_0".equals(tag)) {
          return new LayoutCalenderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_calender_dialog is invalid. Received: " + tag);
      }
    }
    // Any id in this range other than 53 lands here and yields null.
    return null;
  }

  /**
   * Lists the other binding mappers that take part alongside this one. Each is created fresh on
   * every call, and the order they are added in is the order of the returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 matches the three adds below, so the list's backing array never
    // grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one root view to a binding. It looks up the internal id, rejects a tagless view, and
   * then picks a switch method by range. For example, layoutId R.layout.item_curve gives internal
   * id 35, and (35 - 1) / 50 = 0, so the call goes to createBindingGroupOne.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. Internal ids start at 1, so 0 can
    // only mean "not a layout of this mapper".
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout skips the tag check entirely and returns null. Because of this, asking
    // about another module's layout never throws here.
    if(internalId > 0) {
      // The tag is read only after the layout is known, so views of unrelated layouts are never
      // inspected.
      Object tag = view.getTag();
      // A missing tag fails here with a generic RuntimeException. It does so before any case runs,
      // so the switch methods can assume a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids in blocks of 50: 1..50 becomes 0 and 51..100 becomes 1.
      // Subtracting 1 first keeps id 50 in block 0, since 49 / 50 = 0, whereas 50 / 50 would be 1.
      // An id above 100 would give 2 or more and match neither case.
      int localizedInternalId = (internalId - 1) / 50;
      // Only blocks 0 and 1 exist. Any other block value drops out of the switch and reaches the
      // null return.
      switch(localizedInternalId) {
        case 0: {
          return createBindingGroupOne(component, view, internalId, tag);
        }
        // The full internal id, not the block number, is passed on, because the group methods
        // switch on the original value such as 53.
        case 1: {
          return createBindingGroupTwo(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unknown layout or a block with no case. A known layout whose tag does not
    // match never gets here, because the group methods throw first.
    return null;
  }

  /**
   * Maps a view tag string such as "layout/activity_main_0" to its R.layout id. It returns 0 for a
   * null tag or one not in InnerLayoutIdLookup. That 0 is the same "unknown" value that
   * INTERNAL_LAYOUT_ID_LOOKUP yields, so passing it on to getDataBinder returns null.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so a null tag returns 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is the first active use of that nested class. Its
    // static block therefore fills the map on the first call to getLayoutId, not when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional has type int, so tmpVal is unboxed only in the non-null branch. A missing
    // key gives 0 instead of a NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout whose root is more than one view. It looks up the layout the same way
   * and checks the tag of the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read. This avoids a
    // NullPointerException or ArrayIndexOutOfBoundsException on the array itself.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown layout gives internal id 0, and the tag check is
    // skipped.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first element's tag is read. A null tag throws the same RuntimeException as the
      // single-view path.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. An id that is not a
   * key there, for example 5 or -1, gives null, because SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString. The keys run from 0 to 4 with no gaps.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 5 equals the number of puts below, so the array does not need to grow during
     * the static block.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to the name "_all". Each later id maps to the variable name shown on its own
      // line.
      sKeys.put(0, "_all");
      sKeys.put(1, "leftClick");
      sKeys.put(2, "rightClick");
      sKeys.put(3, "rightClick2");
      sKeys.put(4, "vm");
    }
  }

  /**
   * The reverse of the tag checks in the switch methods: each key is the exact tag string a case
   * compares against, and each value is that layout's R.layout id. If a key here differs from the
   * case's literal, getLayoutId and getDataBinder disagree about the same view.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap(54) rounds its table up to 64 buckets with a resize threshold of 64 × 0.75 = 48. The
     * 47 puts below stay under it, so the table is not resized during class
     * initialisation.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Each key follows the form "layout/<layout name>_0" and must match character for character,
      // because getLayoutId does an exact HashMap lookup with no normalising.
      sKeys.put("layout/activity_about_us_layout_0", R.layout.activity_about_us_layout);
      sKeys.put("layout/activity_category_0", R.layout.activity_category);
      sKeys.put("layout/activity_create_task_0", R.layout.activity_create_task);
      sKeys.put("layout/activity_curve_create_0", R.layout.activity_curve_create);
      sKeys.put("layout/activity_curve_list_0", R.layout.activity_curve_list);
      sKeys.put("layout/activity_curve_preview_0", R.layout.activity_curve_preview);
      sKeys.put("layout/activity_help_layout_0", R.layout.activity_help_layout);
      sKeys.put("layout/activity_like_setting_0", R.layout.activity_like_setting);
      sKeys.put("layout/activity_login_layout_0", R.layout.activity_login_layout);
      sKeys.put("layout/activity_loginpre_layout_0", R.layout.activity_loginpre_layout);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
      sKeys.put("layout/activity_notify_layout_0", R.layout.activity_notify_layout);
      sKeys.put("layout/activity_recycling_0", R.layout.activity_recycling);
      sKeys.put("layout/activity_register_layout_0", R.layout.activity_register_layout);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_study_detail_0", R.layout.activity_study_detail);
      sKeys.put("layout/activity_task_all_0", R.layout.activity_task_all);
      sKeys.put("layout/activity_task_category_0", R.layout.activity_task_category);
      sKeys.put("layout/activity_task_list_new_0", R.layout.activity_task_list_new);
      sKeys.put("layout/activity_task_turn_list_0", R.layout.activity_task_turn_list);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_webview_layout_0", R.layout.activity_webview_layout);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/activity_yanqi_setting_0", R.layout.activity_yanqi_setting);
      sKeys.put("layout/activity_yincang_0", R.layout.activity_yincang);
      sKeys.put("layout/common_title_bar_0", R.layout.common_title_bar);
      sKeys.put("layout/fragment_calender_0", R.layout.fragment_calender);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_today_0", R.layout.fragment_today);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_category_color_0", R.layout.item_category_color);
      sKeys.put("layout/item_curve_0", R.layout.item_curve);
      sKeys.put("layout/item_curve_date_0", R.layout.item_curve_date);
      sKeys.put("layout/item_date_task_0", R.layout.item_date_task);
      sKeys.put("layout/item_new_all_task_0", R.layout.item_new_all_task);
      sKeys.put("layout/item_new_task_0", R.layout.item_new_task);
      sKeys.put("layout/item_node_preview_0", R.layout.item_node_preview);
      sKeys.put("layout/item_notify_select_0", R.layout.item_notify_select);
      sKeys.put("layout/item_study_category_title_0", R.layout.item_study_category_title);
      sKeys.put("layout/item_study_photo_0", R.layout.item_study_photo);
      sKeys.put("layout/item_study_task_0", R.layout.item_study_task);
      sKeys.put("layout/item_task_all_0", R.layout.item_task_all);
      sKeys.put("layout/item_task_category_0", R.layout.item_task_category);
      sKeys.put("layout/item_today_task_top_0", R.layout.item_today_task_top);
      sKeys.put("layout/item_turn_select_0", R.layout.item_turn_select);
      // The last entry is the layout handled by createBindingGroupTwo. Its tag here and the
      // literal in that method's case 53 must stay identical.
      sKeys.put("layout/layout_calender_dialog_0", R.layout.layout_calender_dialog);
    }
  }
}
