/*
 * Loads one study item and lets the user edit, reset or delete it or change its pictures, then
 * updates the lists that show it. onCreate reads the extras and wires the buttons, and loadDetail
 * fetches the item. show copies the item into detail and into the edit values, which
 * showEditValues draws. Category and curve are picked on other screens through the shared
 * TaskCreateViewModel: the edit value is swapped in before launch and the old value is swapped
 * back after the result. save and the reset dialog send changes and then call changed, while
 * saveImages sends pictures on their own whenever the grid changes.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import app.util.AppLog
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.databinding.ActivityStudyDetailBinding
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.StudyDetailResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.SurviveInfoResult
import github.leavesc.reactivehttp.exception.BaseException
import media.MediaItem
import time.JsonUtils
import toast.ToastUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The detail screen of one study item, named by the "id", "taskid" and "type" extras; "position"
 * and "from" tell where it was opened from (0 the today list, 1 the calendar, category lists and
 * search, 2 the recycle bin, where the item is only shown).
 */
class StudyDetailActivity : DataBindingActivity() {
    private lateinit var viewModel: TaskCreateViewModel
    private lateinit var detailBinding: ActivityStudyDetailBinding
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder
    private lateinit var imageAdapter: GridImageUrlAdapter
    /**
     * id names the item for the detail, survive, edit, reset and delete calls; studyTaskId only
     * names the row in the today list.
     */
    var id = 0
    var studyTaskId = 0
    var type = ""
    /**
     * Checked in three places: 2 hides the bottom bar and shows the pictures without the editable
     * grid, 0 patches the today list in place, and any other value bumps reloadEvent instead.
     */
    var from = 0

    /**
     * The last item received from the server. save, saveImages and the preview button do nothing
     * while it is null, and the reset button redraws from it.
     */
    private var detail: StudyDetailResult.StudyDetail? = null
    // The values being edited; the pickers write into the shared view model and finish.
    private var editCategory: CategoryResult.CategoryBean? = null
    private var editCurve: CurveResult.CurveResultItem? = null
    private var editPriority = 0
    /**
     * What the shared view model held before a picker was launched, put back once the picker
     * returns.
     */
    private var categoryBefore: CategoryResult.CategoryBean? = null
    private var curveBefore: CurveResult.CurveResultItem? = null

    /**
     * Whatever the category screen left in selectedCategory becomes the edit value, and a null
     * leaves the old one. Backing out without a pick leaves selectedCategory at the editCategory
     * swapped in before launch, so the edit value stays the same.
     */
    private val pickCategory = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        editCategory = viewModel.selectedCategory.value ?: editCategory
        // The create screen keeps its own last choice.
        viewModel.selectedCategory.value = categoryBefore
        showEditValues()
    }

    /**
     * Same swap as for the category: take the curve the list left, then restore curveBefore.
     */
    private val pickCurve = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        editCurve = viewModel.selectedCurve.value ?: editCurve
        viewModel.selectedCurve.value = curveBefore
        showEditValues()
    }

    /**
     * A null uri ends here. Otherwise the content is copied in through
     * GridImageUrlAdapter.copyToFiles and appended, and saveImages sends the whole list.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val item = uri?.let { GridImageUrlAdapter.copyToFiles(this, it) } ?: return@registerForActivityResult
        imageAdapter.data.add(item)
        imageAdapter.notifyDataSetChanged()
        saveImages(imageAdapter.data)
    }

    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_study_detail, BR.vm, viewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to 0, or to an empty type, and the server calls then receive
        // them as they are.
        id = intent.getIntExtra("id", 0)
        studyTaskId = intent.getIntExtra("taskid", 0)
        type = intent.getStringExtra("type") ?: ""
        from = intent.getIntExtra("from", 0)
        // The cast holds only while getDataBindingConfig names activity_study_detail.
        detailBinding = binding as ActivityStudyDetailBinding
        detailBinding.titleBar.tvTitle.text = "记忆详情"
        detailBinding.titleBar.tvRight.visibility = View.GONE
        detailBinding.titleBar.ivRight.visibility = View.GONE
        detailBinding.ivStudyShare.visibility = View.GONE
        progressDialog = LoadingDialog.LoadingDialogBuilder(this)

        if (from == 2) {
            detailBinding.rlDetailBottom.visibility = View.GONE
        }
        detailBinding.ivStudyEdit.setOnClickListener { setEditing(true) }
        detailBinding.tvStudyBtnSave.setOnClickListener { save() }
        // Drops the changes not saved yet.
        detailBinding.tvStudyBtnReset.setOnClickListener {
            setEditing(false)
            // show resets the text fields and the edit values from detail, so unsaved picks and
            // typing are lost.
            detail?.let { show(it) }
        }
        detailBinding.tvStudyCategory.setOnClickListener {
            // The pickers open only in edit mode; outside it the click is ignored.
            if (!editing) return@setOnClickListener
            // Save the shared value and put the current edit value in its place so the category
            // screen sees it; pickCategory swaps the saved value back.
            categoryBefore = viewModel.selectedCategory.value
            viewModel.selectedCategory.value = editCategory
            pickCategory.launch(Intent(this, CategoryActivity::class.java))
        }
        detailBinding.tvCurveTitle.setOnClickListener {
            if (!editing) return@setOnClickListener
            curveBefore = viewModel.selectedCurve.value
            viewModel.selectedCurve.value = editCurve
            pickCurve.launch(Intent(this, CurveListActivity::class.java).putExtra("from", 2))
        }
        // The list index is the priority: 0 low, 1 middle, 2 high. showEditValues uses the same
        // indexes for the label and the highlight colour.
        priorityViews().forEachIndexed { level, view ->
            view.setOnClickListener {
                editPriority = level
                showEditValues()
            }
        }
        detailBinding.ivStudyReset.setOnClickListener { confirmReset() }
        detailBinding.ivStudyDelete.setOnClickListener { confirmDelete() }
        detailBinding.ivStudyPreview.setOnClickListener {
            val d = detail ?: return@setOnClickListener
            startActivity(
                Intent(this, PreviewCurveActivity::class.java)
                    .putExtra("id", d.task_id)
                    .putExtra("curveId", d.curve_id)
            )
        }

        imageAdapter = GridImageUrlAdapter(this, emptyList())
        imageAdapter.itemListener = object : GridImageUrlAdapter.ItemActionListener {
            override fun onItemClick(v: View?, position: Int) {}
            override fun onAddClick() {
                pickImage.launch("image/*")
            }
            // Every change the grid reports resends its full list through saveImages.
            override fun onDataChanged(data: MutableList<MediaItem>) {
                saveImages(data)
            }
        }
        // null means the first load only draws the item; save passes changed so the lists are
        // updated as well.
        loadDetail(null)
    }

    /**
     * Gates the picker clicks, and setEditing keeps it in step with which fields are enabled.
     */
    private var editing = false

    private fun remarkView(): EditText = findViewById(R.id.et_study_remark)

    private fun priorityViews(): List<TextView> =
        listOf(findViewById(R.id.tv_priority_low), findViewById(R.id.tv_priority_middle), findViewById(R.id.tv_priority_high))

    /**
     * Called with false after a successful save and by the reset button, which hides the save bar
     * again.
     */
    private fun setEditing(on: Boolean) {
        editing = on
        detailBinding.tvStudyTitle.isEnabled = on
        remarkView().isEnabled = on
        detailBinding.tvStudyAnswer.isEnabled = on
        detailBinding.saveStudyLayout.visibility = if (on) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_priority).visibility = if (on) View.VISIBLE else View.GONE
    }

    private fun loadDetail(afterLoad: ((StudyDetailResult.StudyDetail) -> Unit)?) {
        // Each of the three detail callbacks dismisses the dialog. loadSurviveInfo starts right
        // away without waiting for this call and has no dialog of its own.
        progressDialog.show()
        MemoryDataSource(null, this).getStudyInfo(type, id,
            object : BaseDataSource.PanelRequestCallback<StudyDetailResult.StudyDetail> {
                override fun onSuccess(data: StudyDetailResult.StudyDetail) {
                    super.onSuccess(data)
                    progressDialog.dismiss()
                    show(data)
                    // afterLoad runs only on success and after show, so it sees the new detail.
                    afterLoad?.invoke(data)
                }

                override fun onSuccessNull(msg: String?) {
                    super.onSuccessNull(msg)
                    progressDialog.dismiss()
                    ToastUtil.show(this@StudyDetailActivity, msg)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtil.show(this@StudyDetailActivity, "获取记忆详情失败")
                }
            })
        loadSurviveInfo()
    }

    private fun loadSurviveInfo() {
        // Only onSuccess is overridden, so only a success writes the notice into tvCurveTurn.
        MemoryDataSource(null, this).getSurviveInfo(type, id,
            object : BaseDataSource.PanelRequestCallback<SurviveInfoResult.NoticeInfoResult> {
                override fun onSuccess(data: SurviveInfoResult.NoticeInfoResult) {
                    super.onSuccess(data)
                    detailBinding.tvCurveTurn.text = data.notice
                }
            })
    }

    /**
     * Null when the curve list is not loaded or has no matching curve_id; save then falls back to
     * the item's own curve_id.
     */
    private fun curveOf(curveId: Int): CurveResult.CurveResultItem? =
        viewModel.curveList.value?.firstOrNull { it.curve_id == curveId }

    private fun show(d: StudyDetailResult.StudyDetail) {
        detail = d
        editCategory = d.category
        editCurve = curveOf(d.curve_id)
        editPriority = d.priority
        detailBinding.tvStudyTitle.text = d.title
        remarkView().setText(d.remarks)
        detailBinding.tvStudyAnswer.text = d.answer
        // A null node_count shows as 0; for example, progress 3 with no node count shows 3/0.
        detailBinding.tvStudyProgress.text = "进度 ${d.progress}/${d.node_count ?: 0}"
        // created_at is in seconds, and multiplying by 1000L gives the milliseconds Date expects.
        // The Long keeps large values from overflowing Int; for example, 90 becomes 90000. The day
        // is formatted in the device's default time zone.
        detailBinding.tvUpdateTime.text =
            "创建于 " + SimpleDateFormat("yyyy-MM-dd").format(Date(d.created_at * 1000L))
        showEditValues()

        val images = GridImageUrlAdapter.fromImages(d.images)
        // The recycle bin gets a read-only photo list decoded from files under filesDir, and
        // mapNotNull drops any file that fails to decode. Elsewhere the editable grid is refilled
        // in place.
        if (from == 2) {
            val photos = StudyPhotoAdapter(this)
            detailBinding.rvStudyPhoto.adapter = photos
            photos.submitList(images.mapNotNull { BitmapFactory.decodeFile(File(filesDir, it.realPath).path) })
        } else {
            imageAdapter.data.clear()
            imageAdapter.data.addAll(images)
            detailBinding.rvStudyPhoto.adapter = imageAdapter
            imageAdapter.notifyDataSetChanged()
        }
    }

    private fun showEditValues() {
        // A null or empty category name shows the default label, and no curve shows an empty
        // label.
        detailBinding.tvStudyCategory.text = editCategory?.category_name?.ifEmpty { null } ?: "未分类"
        detailBinding.tvCurveTitle.text = editCurve?.curve_name ?: ""
        // getOrElse turns a priority outside 0 to 2 into the low label. For example, 5 shows low,
        // and no priority view gets the accent colour.
        detailBinding.tvStudyType.text = "优先级 " + listOf("低", "中", "高").getOrElse(editPriority) { "低" }
        priorityViews().forEachIndexed { level, view ->
            view.setTextColor(resources.getColor(if (level == editPriority) R.color.colorAccent else R.color.sub_text))
        }
    }

    private fun save() {
        // Needs a loaded item; with none, the tap does nothing.
        val d = detail ?: return
        // No category sends 0, and no picked curve keeps the item's curve_id. The title is
        // trimmed, while the remarks and answer are sent as typed.
        val body = CreateStudyBody(
            PreferenceStore.getUserId(this).toInt(),
            detailBinding.tvStudyTitle.text.toString().trim(),
            editPriority,
            editCategory?.category_id ?: 0,
            editCurve?.curve_id ?: d.curve_id,
            null,
            remarkView().text.toString(),
            detailBinding.tvStudyAnswer.text.toString(),
            null
        )
        progressDialog.show()
        // Uses d.type from the loaded item, while the other calls use the type extra.
        MemoryDataSource(null, this).editStudy(id, d.type, body,
            object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                    super.onSuccess(data)
                    progressDialog.dismiss()
                    setEditing(false)
                    // The item is fetched again after a save, so the screen shows what the server
                    // stored and changed gets the fresh copy.
                    loadDetail { changed(it) }
                }

                // A refusal (such as an empty title) comes with data null and the reason in msg.
                override fun onSuccessNull(msg: String?) {
                    super.onSuccessNull(msg)
                    progressDialog.dismiss()
                    ToastUtil.show(this@StudyDetailActivity, msg)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtil.show(this@StudyDetailActivity, "保存失败")
                }
            })
    }

    private fun saveImages(data: List<MediaItem>) {
        // Nothing is sent before the item has loaded, so a picture added earlier stays only in the
        // grid.
        val d = detail ?: return
        MemoryDataSource(null, this).editImage(id, d.type, PreferenceStore.getUserId(this).toInt(),
            GridImageUrlAdapter.toImages(data),
            object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    ToastUtil.show(this@StudyDetailActivity, "图片保存失败")
                }
            })
    }

    private fun confirmReset() {
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示").setMessage("重置后将从头开始复习，确定重置吗？")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("重置") { dialog, _ ->
                dialog.dismiss()
                progressDialog.show()
                MemoryDataSource(null, this).resetStudy(type, id,
                    object : BaseDataSource.PanelRequestCallback<StudyDetailResult.StudyDetail> {
                        override fun onSuccess(data: StudyDetailResult.StudyDetail) {
                            super.onSuccess(data)
                            progressDialog.dismiss()
                            // The reset reply is the item itself, so it is drawn straight away,
                            // and the survive notice is fetched again separately.
                            show(data)
                            loadSurviveInfo()
                            changed(data)
                        }

                        override fun onSuccessNull(msg: String?) {
                            super.onSuccessNull(msg)
                            progressDialog.dismiss()
                            ToastUtil.show(this@StudyDetailActivity, msg)
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            progressDialog.dismiss()
                            ToastUtil.show(this@StudyDetailActivity, "重置失败")
                        }
                    })
            }.create().show()
    }

    private fun confirmDelete() {
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示").setMessage("确定删除该记忆吗？删除后可在回收站找回")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("删除") { dialog, _ ->
                dialog.dismiss()
                progressDialog.show()
                MemoryDataSource(null, this).deleteStudy(type, id,
                    object : BaseDataSource.PanelRequestCallback<Any> {
                        // Success arrives as the data-less onSuccessNull, so this callback closes
                        // the screen; there is no onSuccess override.
                        override fun onSuccessNull(msg: String?) {
                            super.onSuccessNull(msg)
                            AppLog.debug("TTTTT", "deleteStudy onSuccessNull")
                            progressDialog.dismiss()
                            // From the today list, the row is removed by studyTaskId; from
                            // anywhere else, reloadEvent is bumped so the lists reload.
                            if (from == 0) todayFragment()?.removeStudy(studyTaskId) else reloadLists()
                            finish()
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            progressDialog.dismiss()
                            ToastUtil.show(this@StudyDetailActivity, "删除失败")
                        }
                    })
            }.create().show()
    }

    /**
     * Null when the main activity's fragment manager has no fragment tagged TodayFragment, or when
     * that fragment is another type; callers then skip the update.
     */
    private fun todayFragment(): TodayFragment? =
        App.mainActivity.fragmentMgr.findFragmentByTag("TodayFragment") as? TodayFragment

    /** The lists that show this item: the today list in place, the others reload. */
    private fun changed(d: StudyDetailResult.StudyDetail) {
        if (from == 0) {
            // The detail is written to JSON and read back as StudyResult.Study before it replaces
            // the row found by studyTaskId.
            todayFragment()?.replaceStudy(studyTaskId, JsonUtils.fromJson(JsonUtils.toJson(d), StudyResult.Study::class.java))
        } else {
            reloadLists()
        }
    }

    private fun reloadLists() {
        // A counter, not a flag: each call adds 1, starting from 0 when unset, so null becomes 1
        // and 1 becomes 2, and every change is a new value for observers.
        viewModel.reloadEvent.value = (viewModel.reloadEvent.value ?: 0) + 1
    }
}
