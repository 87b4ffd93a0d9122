/*
 * Manages the user's memory categories: it loads them from the server into the shared view model's
 * categoryList, lets the user create or rename one with a color through a panel attached to the
 * soft keyboard, and in edit mode lets them reorder by dragging or delete a selection. Server
 * results are written into taskCreateViewModel.categoryList, and its observer pushes each new list
 * into categoryAdapter. After a drag or a delete, the adapter's list is copied back into the view
 * model so later adds and edits start from the current order. Tapping add or an item sets mode and
 * editPosition, and the submit button reads them. The from extra decides whether tapping an item
 * in normal mode edits it or picks it and closes the screen.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import app.dialog.LoadingDialog
import app.preferences.PreferenceStore
import toast.ToastUtil
import app.util.AppLog
import app.util.ScreenUtil
import app.util.UiUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CategoryResult
import github.leavesc.reactivehttp.exception.BaseException
import java.util.Locale
import time.ColorUtils
import time.KeyboardUtils

class CategoryActivity : DataBindingActivity() {

    var mode: Int = 0   // 编辑模式 0 为新增 ，1为修改
    var editPosition: Int = 0  //编辑中的下标
    var from: Int = 0  //进入来源，为 1 时点击条目进入修改

    /**
     * Swatch hex strings without a leading '#'. A swatch's index here is
     * colorAdapter.selectedPosition, submit parses the entry at that index into the category
     * style, and editing maps a style back to an index by an uppercase match against these
     * strings.
     */
    val colors = mutableListOf(
        "5954D5",
        "45C0FF",
        "8C5FE5",
        "FE438D",
        "FFCF34",
        "2FC4A7",
        "75D449",
        "FC5342",
        "FEA224",
        "466BCF",
        "B07553",
        "FF72DB",
        "7DDFE7",
        "A7C163",
        "D044B9",
        "BF2425",
        "BE6060",
        "34345D",
        "E99F75",
        "D4D24A",
        "C6C5D1"
    )

    lateinit var taskCreateViewModel: TaskCreateViewModel
    lateinit var colorAdapter: TodayCategoryColorAdapter
    lateinit var categoryAdapter: TodayCategoryAdapter

    lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder
    lateinit var itemTouchHelperCallback: CategoryItemTouchHelperCallback

    /**
     * Binds the layout to the view model. leftClick closes the screen, and rightClick switches
     * between normal and edit mode, using the text of tv_right as the mode flag.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_category, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }).addBindingParam(BR.rightClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The label is the only record of the mode, so it must match the strings set
                    // at 87, 92 and 154. "编辑" means the list is currently in normal mode.
                    val isEdit = TextUtils.equals(findViewById<TextView>(R.id.tv_right).text, "编辑")
                    if (isEdit) {  //进入编辑模式
                        categoryAdapter.itemType = TodayCategoryAdapter.ItemType.EDIT
                        categoryAdapter.resetList()
                        // Selections from an earlier edit session are dropped so the batch delete
                        // starts empty.
                        categoryAdapter.selectedPositions.clear()
                        itemTouchHelperCallback.setDragEnabled(true)
                        findViewById<TextView>(R.id.tv_right).text = "完成"
                        findViewById<RelativeLayout>(R.id.rl_delete).visibility = View.VISIBLE
                    } else {  //退出编辑模式并提交排序
                        categoryAdapter.itemType = TodayCategoryAdapter.ItemType.NORMOL
                        itemTouchHelperCallback.setDragEnabled(false)
                        findViewById<TextView>(R.id.tv_right).text = "编辑"
                        findViewById<RelativeLayout>(R.id.rl_delete).visibility = View.GONE
                        // The view model keeps the dragged order, so a later add or edit keeps it.
                        taskCreateViewModel.categoryList.value = ArrayList(categoryAdapter.categories)
                        progressDialog.show()
                        // Joins the category ids in the adapter's current, possibly dragged,
                        // order. For ids 7, 3, 9 it gives "7,3,9", because the last index skips
                        // the comma. An empty list gives an empty string.
                        var buffer = StringBuffer()

                        categoryAdapter.categories.forEachIndexed { index, bean ->
                            if (index < categoryAdapter.categories.size - 1) {
                                buffer.append(categoryAdapter.categories[index].category_id)
                                    .append(",")
                            } else {
                                buffer.append(categoryAdapter.categories[index].category_id)
                            }

                        }
                        MemoryDataSource(
                            null,
                            this@CategoryActivity
                        ).resortCategory(
                            PreferenceStore.getUserId(this@CategoryActivity),
                            buffer.toString(),
                            ResortCallback(this@CategoryActivity)
                        )

                    }
                }

            })


    }

    /**
     * Shared callback for the resort request. In both overridden outcomes it dismisses the dialog
     * shown before the request. The new order is already in the view model, so on failure only a
     * toast is shown and the order is not reverted.
     */
    class ResortCallback(val activity: CategoryActivity) :
        BaseDataSource.PanelRequestCallback<Any> {

        override fun onSuccessNull(s: String?) {
            super.onSuccessNull(s)
            activity.progressDialog.dismiss()
            AppLog.debug("TTTTT", "resortCategory = onSuccessNull")
        }

        override fun onFail(exception: BaseException) {
            super.onFail(exception)
            activity.progressDialog.dismiss()
            ToastUtil.show(activity, "分类排序失败")
        }
    }

    /**
     * taskCreateViewModel is lateinit and read by getDataBindingConfig, so it must be assigned
     * here before the binding config is built. It comes from App, so other screens see the same
     * categoryList and selectedCategory.
     */
    override fun initViewModelAndData() {

        taskCreateViewModel = App.taskCreateViewModel
        colorAdapter = TodayCategoryColorAdapter(this)
        categoryAdapter = TodayCategoryAdapter(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "记忆类别"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right).text = "编辑"
        // A missing extra gives 0, which is the pick-and-close behaviour for item taps.
        from = intent.getIntExtra("from", 0)
        // Add button: sets create mode, opens the keyboard and with it the attached panel, and
        // preselects the first swatch.
        findViewById<LinearLayout>(R.id.ll_category_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mode = 0
                KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.et_category_name))
                colorAdapter.selectedPosition = 0
                colorAdapter.notifyDataSetChanged()
            }
        })

        // The attached panel and the dimming mask zhezhao_cate follow the keyboard. When it
        // closes, the name field is cleared, so text that was not submitted is discarded. The
        // panel becomes INVISIBLE rather than GONE, so it keeps its layout space.
        KeyboardUtils.setKeyboardListener(this, object : KeyboardUtils.KeyboardListener {
            override fun onKeyboardHeightChanged(height: Int) {
                AppLog.debug(
                    "TTTTT",
                    "height  = " + height + " , ScreenUtils.getScreenHeight(this) = " + ScreenUtil.getScreenHeight(this@CategoryActivity)
                )
                if (height > 0) {
                    findViewById<RelativeLayout>(R.id.rl_soft_attach).visibility = View.VISIBLE
                    findViewById<View>(R.id.zhezhao_cate).visibility = View.VISIBLE
                } else {
                    findViewById<EditText>(R.id.et_category_name).setText("")
                    findViewById<RelativeLayout>(R.id.rl_soft_attach).visibility = View.INVISIBLE
                    findViewById<View>(R.id.zhezhao_cate).visibility = View.GONE


                }

            }
        })

        findViewById<RecyclerView>(R.id.rv_category_color).adapter = colorAdapter
        colorAdapter.submitList(colors)
        // Single-select swatches. Only the stored index changes, and the whole list is redrawn to
        // move the highlight.
        colorAdapter.setOnItemClickListener(DeviceDataBindingAdapter.OnItemClickListener<String> { color, position ->
            colorAdapter.selectedPosition = position
            colorAdapter.notifyDataSetChanged()
        })
        // Runs on every new categoryList value. It re-attaches the adapter and passes the id of
        // the current selectedCategory, or null, so the picked row is marked. Then it submits the
        // list and forces a full redraw.
        taskCreateViewModel.categoryList.observe(this, Observer {
            AppLog.debug("TTTTT", "categoryData DATA change")
            findViewById<RecyclerView>(R.id.rv_category).adapter = categoryAdapter
            categoryAdapter.setSelectedCategoryId(taskCreateViewModel.selectedCategory.value?.category_id)
            categoryAdapter.submitList(it)
            categoryAdapter.notifyDataSetChanged()

        })






        // In normal mode, from == 1 opens the row for renaming and any other value stores the row
        // as selectedCategory and finishes. In edit mode, both toggle the row's selection for
        // delete.
        categoryAdapter.setOnItemClickListener(DeviceDataBindingAdapter.OnItemClickListener<CategoryResult.CategoryBean> { bean, position ->
            if (from == 1) {
                if (categoryAdapter.itemType == TodayCategoryAdapter.ItemType.NORMOL) {
                    mode = 1
                    editPosition = position
                    KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.et_category_name))
                    findViewById<EditText>(R.id.et_category_name).setText(bean.category_name)
                    findViewById<EditText>(R.id.et_category_name).setSelection(bean.category_name.length)
                    // Example: a style whose hex is "fe438d" becomes "FE438D", which is index 3. A
                    // color not in the palette gives -1, which is raised to 0, the first swatch.
                    colorAdapter.selectedPosition =
                        colors.indexOf(UiUtils.getColorHex(bean.style).uppercase(Locale.ROOT)).coerceAtLeast(0)
                    colorAdapter.notifyDataSetChanged()
                } else {
                    categoryAdapter.toggleSelection(position)
                }
            } else {
                if (categoryAdapter.itemType == TodayCategoryAdapter.ItemType.NORMOL) {
                    taskCreateViewModel.selectedCategory.value = bean
                    finish()
                } else {
                    categoryAdapter.toggleSelection(position)
                }
            }

        })

        // Tapping the mask closes the keyboard, and the keyboard listener then hides the panel and
        // clears the field.
        findViewById<View>(R.id.zhezhao_cate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_category_name))
            }
        })

        // Edit-button handler on rows. It fills the panel exactly as the normal-mode tap does for
        // from == 1.
        categoryAdapter.setOnItemEditListener(object : TodayCategoryAdapter.OnItemClickListener {
            override fun onItemClick(item: CategoryResult.CategoryBean, position: Int) {
                mode = 1
                editPosition = position
                KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.et_category_name))
                findViewById<EditText>(R.id.et_category_name).setText(item.category_name)
                findViewById<EditText>(R.id.et_category_name).setSelection(item.category_name.length)
                colorAdapter.selectedPosition =
                    colors.indexOf(UiUtils.getColorHex(item.style).uppercase(Locale.ROOT)).coerceAtLeast(0)
                colorAdapter.notifyDataSetChanged()
            }
        })


        // Dragging starts disabled and is switched on only while in edit mode, at 86 and 91.
        itemTouchHelperCallback = CategoryItemTouchHelperCallback(categoryAdapter, false, false)
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(findViewById(R.id.rv_category))

        // The direction comes from categoryAdapter.isEditing. When it is true, all rows are
        // deselected and the unselected icon is shown. Otherwise all rows are selected and the
        // selected icon is shown.
        findViewById<RelativeLayout>(R.id.rl_select_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (categoryAdapter.isEditing) {
                    findViewById<ImageView>(R.id.iv_select_group).setImageResource(R.mipmap.iv_more_unselect)
                    categoryAdapter.selectAll(false)
                } else {
                    findViewById<ImageView>(R.id.iv_select_group).setImageResource(R.mipmap.iv_more_select)

                    categoryAdapter.selectAll(true)
                }
            }
        })
        findViewById<TextView>(R.id.tv_category_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty name sends nothing and keeps the keyboard open.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_category_name).text.toString())) return
                KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_category_name))
                // The style is taken from the selected swatch, so it is always a palette color. It
                // is index 0 after add or after an unmatched edit.
                val style = ColorUtils.parseColor(colors.get(colorAdapter.selectedPosition))
                AppLog.debug("TTTTT", "style = " + style)
                progressDialog.show()
                if (mode == 0) {
                    MemoryDataSource(null, this@CategoryActivity).createCategory(
                        PreferenceStore.getUserId(this@CategoryActivity),
                        style,
                        findViewById<EditText>(R.id.et_category_name).text.toString(),
                        object : BaseDataSource.PanelRequestCallback<CategoryResult.CategoryBean> {
                            override fun onSuccess(s: CategoryResult.CategoryBean) {
                                super.onSuccess(s)
                                progressDialog.dismiss()
                                AppLog.debug("TTTTT", "createCategory = " + s.category_name)
                                // The new category is appended to the view model's list through a
                                // cast to a mutable list, or to a new one-item list when there is
                                // none. Assigning value then triggers the observer, which redraws
                                // the list.
                                var list =
                                    taskCreateViewModel.categoryList.value as MutableList<CategoryResult.CategoryBean>?
                                if (list == null) {
                                    list = mutableListOf(s)
                                } else {
                                    list.add(s)
                                }
                                taskCreateViewModel.categoryList.value = list
                            }

                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                progressDialog.dismiss()
                                ToastUtil.show(this@CategoryActivity, "创建分类失败")
                            }
                        })
                } else if (mode == 1) {
                    // The id comes from the view model's list at editPosition, so that list and
                    // the adapter positions must line up. The !! throws if the list is null.
                    MemoryDataSource(null, this@CategoryActivity).editCategory(
                        PreferenceStore.getUserId(this@CategoryActivity),
                        style,
                        taskCreateViewModel.categoryList.value?.get(editPosition)?.category_id!!,
                        findViewById<EditText>(R.id.et_category_name).text.toString(),
                        object : BaseDataSource.PanelRequestCallback<CategoryResult.CategoryBean> {
                            override fun onSuccess(s: CategoryResult.CategoryBean) {
                                super.onSuccess(s)
                                AppLog.debug("TTTTT", "createCategory = " + s.category_name)
                                progressDialog.dismiss()
                                // Replaces the edited entry in place. Example: with [A, B, C] and
                                // editPosition 1, B is removed by equality and B' is inserted at
                                // index 1, giving [A, B', C] in the same order.
                                val list =
                                    taskCreateViewModel.categoryList.value as MutableList<CategoryResult.CategoryBean>?
                                if (list != null) {
                                    list.remove(taskCreateViewModel.categoryList.value?.get(editPosition)!!)
                                }

                                if (list != null) {
                                    list.add(editPosition, s)
                                }
                                taskCreateViewModel.categoryList.value = list
                            }

                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                progressDialog.dismiss()
                                ToastUtil.show(this@CategoryActivity, "创建分类失败")
                            }
                        })
                }


            }
        })

        findViewById<TextView>(R.id.tv_group_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no selection, no request is sent.
                if (categoryAdapter.selectedPositions.size == 0) return
                // Ids are joined in the order the rows were selected, comma-separated, with no
                // trailing comma.
                var buffer = StringBuffer()
                categoryAdapter.selectedPositions.forEachIndexed { index, position ->
                    if (index < categoryAdapter.selectedPositions.size - 1) {
                        buffer.append(categoryAdapter.categories[position].category_id)
                            .append(",")
                    } else {
                        buffer.append(categoryAdapter.categories[position].category_id)
                    }

                }


                MemoryDataSource(null, this@CategoryActivity).deletesCategory(
                    PreferenceStore.getUserId(this@CategoryActivity),
                    buffer.toString(),
                    object : BaseDataSource.PanelRequestCallback<Any> {
                        override fun onSuccess(s: Any) {
                            super.onSuccess(s)
                        }

                        // The removal is done in the empty-body success path, which is also where
                        // the dialog is dismissed.
                        override fun onSuccessNull(s: String?) {
                            super.onSuccessNull(s)
                            AppLog.debug("TTTTT", "deletesCategory = onSuccessNull")
                            progressDialog.dismiss()
                            // 从大到小删除，避免前面的删除使后面的下标错位
                            categoryAdapter.selectedPositions
                                .sortedDescending()
                                .forEach { position ->
                                    categoryAdapter.categories.removeAt(position)
                                }
                            categoryAdapter.selectedPositions.clear()

                            categoryAdapter.resetList()
                            categoryAdapter.notifyDataSetChanged()
                            // The view model drops them too, so a later add or edit does not bring them back.
                            taskCreateViewModel.categoryList.value = ArrayList(categoryAdapter.categories)

                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            progressDialog.dismiss()
                            ToastUtil.show(this@CategoryActivity, "删除分类失败")
                        }
                    })
            }
        })

        // The initial load. On success the view model is updated and the observer fills the list.
        // On an empty body or a failure, only the dialog is dismissed and the list stays as it
        // was.
        MemoryDataSource(null, baseContext).getCategoryList(
            PreferenceStore.getUserId(
                this
            ), object : BaseDataSource.PanelRequestCallback<List<CategoryResult.CategoryBean>> {
                override fun onSuccess(list: List<CategoryResult.CategoryBean>) {
                    super.onSuccess(list)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "getCategoryList onSuccess = " + list)
                    taskCreateViewModel.categoryList.value = list

                }

                override fun onSuccessNull(s: String?) {
                    super.onSuccessNull(s)
                    AppLog.debug("TTTTT", "getCategoryList onSuccessNull")
                    progressDialog.dismiss()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "getCategoryList onFail = " + exception)
                }

            })

        // Built and shown after the load request is issued. Every request callback and the submit
        // path use this field, so it must be set before any of them runs.
        progressDialog =
            LoadingDialog.LoadingDialogBuilder(this)
        progressDialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
