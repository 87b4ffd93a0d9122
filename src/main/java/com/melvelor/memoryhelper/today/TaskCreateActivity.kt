/*
 * Builds a new study item from a form and sends it with MemoryDataSource.createStudy. Category,
 * curve and first review date live in the shared App.taskCreateViewModel, which the picker screens
 * also write to. This screen observes those values for display and reads them again at save time.
 * Priority and the picked images stay local, in priority and imageAdapter. A successful save
 * stores the chosen category and curve as JSON in PreferenceStore, bumps reloadEvent so the view
 * model's observers reload, and closes the screen; a refusal or failure keeps the form open and
 * shows a toast.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.CalendarDialog
import app.dialog.LoadingDialog
import app.preferences.PreferenceStore
import app.util.AppLog
import app.util.UiUtils
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.databinding.ActivityCreateTaskBinding
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import github.leavesc.reactivehttp.exception.BaseException
import media.MediaItem
import time.JsonUtils
import toast.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The create screen, started from the today tab: title, remarks, answer, category, curve, first
 * review day, priority and pictures; saving creates the item, remembers the category and curve
 * and reloads the today list.
 */
class TaskCreateActivity : DataBindingActivity() {
    /**
     * Taken from App rather than created here, so choices that CategoryActivity or
     * CurveListActivity write into it are seen when this screen resumes.
     */
    private lateinit var viewModel: TaskCreateViewModel
    private lateinit var createBinding: ActivityCreateTaskBinding
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder
    private lateinit var imageAdapter: GridImageUrlAdapter

    /** 0 低, 1 中, 2 高. */
    private var priority = 0

    /**
     * Registered in a field initialiser, which runs during construction, because the Activity
     * Result API requires registration before the activity is started. A cancelled pick gives a
     * null uri, and a null from copyToFiles is handled the same way: the image list stays
     * unchanged.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val item = uri?.let { GridImageUrlAdapter.copyToFiles(this, it) } ?: return@registerForActivityResult
        imageAdapter.data.add(item)
        imageAdapter.notifyDataSetChanged()
    }

    override fun initViewModelAndData() {
        // getDataBindingConfig passes viewModel to the binding, so this has to be set first;
        // reading the lateinit field earlier throws.
        viewModel = App.taskCreateViewModel
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // BR.vm exposes the view model to the layout, and the title bar's left and right clicks
        // close the screen or save.
        return DataBindingConfig(R.layout.activity_create_task, BR.vm, viewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
            .addBindingParam(BR.rightClick, View.OnClickListener { save() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is built from the layout in the config above, so this cast to the generated type
        // holds only while that layout stays R.layout.activity_create_task.
        createBinding = binding as ActivityCreateTaskBinding
        createBinding.titleBar.tvTitle.text = "新建记忆"
        createBinding.titleBar.tvRight.text = "保存"
        createBinding.titleBar.ivRight.visibility = View.GONE
        progressDialog = LoadingDialog.LoadingDialogBuilder(this)

        // A new item starts on today; CalendarDialog reads and writes this value.
        val today = Calendar.getInstance()
        UiUtils.resetTimeOfDay(today)
        // The view model is shared, so this overwrites any date left from an earlier visit and
        // each new item starts on today.
        viewModel.selectedDate.value = today.time

        // The pickers write their choice into the view model and finish. The observers run only
        // once a value is set, so the defaults show until then.
        createBinding.tvGroup.text = "未分类"
        createBinding.tvMemoryCurve.text = "艾宾浩斯遗忘曲线"
        viewModel.selectedCategory.observe(this) {
            // ifEmpty turns an empty category name into null, so a category whose name is empty
            // also shows 未分类.
            createBinding.tvGroup.text = it?.category_name?.ifEmpty { null } ?: "未分类"
        }
        viewModel.selectedCurve.observe(this) {
            createBinding.tvMemoryCurve.text = it?.curve_name ?: "艾宾浩斯遗忘曲线"
        }
        viewModel.selectedDate.observe(this) {
            // Only the day part is shown, formatted in the default time zone.
            createBinding.tvTimeFirst.text = SimpleDateFormat("yyyy-MM-dd").format(it)
        }
        createBinding.llCategory.setOnClickListener {
            startActivity(Intent(this, CategoryActivity::class.java))
        }
        createBinding.llCurve.setOnClickListener {
            startActivity(Intent(this, CurveListActivity::class.java).putExtra("from", 0))
        }
        createBinding.llStartTime.setOnClickListener {
            CalendarDialog.CalendarDialogBuilder(this)
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                .show()
        }
        // The list index is used as the priority value, so the order low, middle, high must stay
        // in step with the values 0, 1 and 2 on the field.
        val priorityViews = listOf(createBinding.tvPriorityLow, createBinding.tvPriorityMiddle, createBinding.tvPriorityHigh)
        priorityViews.forEachIndexed { level, view ->
            view.setOnClickListener {
                priority = level
                showPriority(priorityViews)
            }
        }
        // Called once before any tap, so the default 0 (low) is highlighted from the start.
        showPriority(priorityViews)

        imageAdapter = GridImageUrlAdapter(this, emptyList())
        imageAdapter.itemListener = object : GridImageUrlAdapter.ItemActionListener {
            override fun onItemClick(v: View?, position: Int) {}
            // The add cell opens the content picker for any image type; item taps and data changes
            // are ignored on this screen.
            override fun onAddClick() {
                pickImage.launch("image/*")
            }
            override fun onDataChanged(data: MutableList<MediaItem>) {}
        }
        createBinding.rvAddImage.adapter = imageAdapter
    }

    private fun showPriority(views: List<TextView>) {
        // Recolours all three views on every call, so exactly one of them, the one at index
        // priority, has the accent colour.
        views.forEachIndexed { level, view ->
            view.setTextColor(resources.getColor(if (level == priority) R.color.colorAccent else R.color.sub_text))
        }
    }

    private fun save() {
        // The title is trimmed, so a title of only spaces counts as empty and no request is sent.
        val title = createBinding.etTaskTitle.text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入记忆内容")
            return
        }
        // Read once before the request, and the callbacks use these locals, so the category and
        // curve stored after success are exactly the ones that were sent.
        val category = viewModel.selectedCategory.value
        val curve = viewModel.selectedCurve.value
        // With no category picked, 0 is sent, while curve_id stays null when no curve was picked.
        // The first review time is sent in whole seconds: a date 86_400_000 ms after the epoch
        // becomes 86_400. Remarks and answer go out untrimmed.
        val body = CreateStudyBody(
            PreferenceStore.getUserId(this).toInt(),
            title,
            priority,
            category?.category_id ?: 0,
            curve?.curve_id,
            (viewModel.selectedDate.value!!.time / 1000).toInt(),
            createBinding.etTaskRemark.text.toString(),
            createBinding.etTaskAnswer.text.toString(),
            GridImageUrlAdapter.toImages(imageAdapter.data)
        )
        // Shown before the request and dismissed in each of the three callbacks, so every outcome
        // closes it.
        progressDialog.show()
        MemoryDataSource(null, this).createStudy(body,
            object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                    super.onSuccess(data)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "createStudy onSuccess")
                    // Only values that were picked are stored; when nothing was picked, the
                    // earlier stored choice stays as it is.
                    if (category != null) PreferenceStore.setLastCategory(this@TaskCreateActivity, JsonUtils.toJson(category))
                    if (curve != null) PreferenceStore.setLastCurve(this@TaskCreateActivity, JsonUtils.toJson(curve))
                    // A counter is used instead of a flag, so every save produces a new value that
                    // observers notice. A null value counts as 0, which makes the first save set
                    // 1.
                    viewModel.reloadEvent.value = (viewModel.reloadEvent.value ?: 0) + 1
                    finish()
                }

                // A refusal (quota, empty title) comes with data null and the reason in msg.
                override fun onSuccessNull(msg: String?) {
                    super.onSuccessNull(msg)
                    progressDialog.dismiss()
                    ToastUtil.show(this@TaskCreateActivity, msg)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    // Any error gets this fixed message, and the form keeps its input so the user
                    // can save again.
                    ToastUtil.show(this@TaskCreateActivity, "创建失败")
                }
            })
    }
}
