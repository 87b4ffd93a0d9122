/*
 * Lets the user build or change a review curve: an ordered list of nodes whose time counts minutes
 * from the first review, 1440 per day, shown as whole days where time 0 is day 1. One bottom input
 * field serves two modes, chosen by editIndex: -1 edits the curve name, which saveCurve sends, and
 * a 1-based node number adds or edits a node, which saveNode sends. Each node change sorts the
 * list by time, renumbers no from 1, posts the whole list as JSON through MemoryDataSource, and
 * rolls back to a copy if the request fails. A success sets RESULT_OK and keeps the id and name
 * the server returns, so later name saves and deletes edit that curve instead of creating another.
 */
package com.melvelor.memoryhelper.today

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import app.util.AppLog
import app.util.ScreenUtil

import binding.DataBindingConfig

import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CurveNodeResult
import com.melvelor.memoryhelper.net.result.CurveResult

import github.leavesc.reactivehttp.exception.BaseException

import time.JsonUtils
import time.KeyboardUtils

import toast.ToastUtil

/**
 * <p>
 * 曲线日期
 */
class CurveCreateActivity : DataBindingActivity() {
    /**
     * Shared instance taken from App; in this class it only feeds the binding's vm variable.
     */
    private lateinit var viewModel: TaskCreateViewModel
    /**
     * Shown while a request runs and dismissed in both callbacks; built in onCreate, before any
     * click can start a request.
     */
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder
    private lateinit var adapter: CurveCreateAdapter
    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads viewModel, so initViewModelAndData must have run first or the lateinit access
        // throws.
        return DataBindingConfig(R.layout.activity_curve_create, BR.vm, viewModel)
                .addBindingParam(BR.rightClick, FinishClickListener())
                .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
    }

    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
        adapter = CurveCreateAdapter(this)

    }

    /**
     * 0 from the "from" extra means a new custom curve; any other value means an existing curve
     * passed as the "curve" extra.
     */
    private var openedFrom = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openedFrom = intent.getIntExtra("from", 0)

        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE

        findViewById<RecyclerView>(R.id.rv_curve_date).adapter = adapter
        if (openedFrom == 0) {
            findViewById<TextView>(R.id.tv_title).text = "自定义曲线"
            findViewById<TextView>(R.id.tv_curve_tips).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_curve).visibility = View.VISIBLE
            // Default times are 0, 1, 3, 6, 14, 29, 89 and 179 days in minutes, shown as days 1,
            // 2, 4, 7, 15, 30, 90 and 180 (time / 1440 + 1). Nothing is sent yet: curveId stays -1
            // until a name save succeeds.
            nodes.add(CurveNodeResult.Node(1, 0))
            nodes.add(CurveNodeResult.Node(2, 1440))
            nodes.add(CurveNodeResult.Node(3, 1440 * 3))
            nodes.add(CurveNodeResult.Node(4, 1440 * 6))
            nodes.add(CurveNodeResult.Node(5, 1440 * 14))
            nodes.add(CurveNodeResult.Node(6, 1440 * 29))
            nodes.add(CurveNodeResult.Node(7, 1440 * 89))
            nodes.add(CurveNodeResult.Node(8, 1440 * 179))
            adapter.actionsVisible = true
            adapter.submitList(nodes)
            setupNameInput()
        } else {
            // A non-zero "from" needs a CurveResultItem under "curve"; without it the cast to a
            // non-null type throws.
            val item = intent.getSerializableExtra("curve") as CurveResult.CurveResultItem
            // is_custom 0 marks a system curve; only the title differs here, and the name click
            // handler below returns early for it.
            when (item.is_custom) {
                0 -> {
                    findViewById<TextView>(R.id.tv_title).text = "系统曲线"
                }
                else -> {
                    findViewById<TextView>(R.id.tv_title).text = "自定义曲线"
                }
            }

            // An empty name leaves the text empty: the hint shows, and the name checks refuse it.
            if (TextUtils.isEmpty(item.curve_name)) {
                findViewById<TextView>(R.id.tv_create_curve).text = ""
            } else {
                findViewById<TextView>(R.id.tv_create_curve).text = item.curve_name
            }
            // Keeping the server's id and name makes later saves edit this curve instead of
            // creating one.
            curveName = item.curve_name
            curveId = item.curve_id
            // A curve in use locks its nodes: the add button is hidden and a node tap only shows a
            // dialog. setupNameInput is not called, so there is no add handler, no edit handler
            // and no day preview; the name can still change unless it is a system curve.
            if (item.is_used == 1) {
                findViewById<TextView>(R.id.tv_curve_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_add_curve).visibility = View.GONE
                adapter.actionsVisible = false
                adapter.setOnItemClickListener { item, pos ->
                    MessageDialog.MessageDialogBuilder(this)
                            .setTitle("提示")
                            .setMessage("本自定义曲线已经关联了开启的任务，只能修改名称，无法编辑节点")
                            .setNegativeButton("确定") { dialog, which ->
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                }
            } else {
                findViewById<TextView>(R.id.tv_curve_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_add_curve).visibility = View.VISIBLE
                setupNameInput()
            }
            // Nodes are appended in the order the item holds them; they are not sorted until the
            // next node save or delete.
            nodes.addAll(item.noderesult.nodes)
            adapter.submitList(nodes)
        }

        progressDialog = LoadingDialog.LoadingDialogBuilder(this)

        // Tapping the overlay hides the keyboard, and the keyboard listener then clears the field
        // and hides the panel.
        findViewById<View>(R.id.zhezhao).setOnClickListener {
            KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.et_curve_name))
        }
        findViewById<TextView>(R.id.tv_create_curve).setOnClickListener {
            // System curves (is_custom 0) cannot be renamed, so the input panel is not opened for
            // them.
            if (openedFrom != 0) {
                val serializableExtra = intent.getSerializableExtra("curve") as CurveResult.CurveResultItem
                when (serializableExtra.is_custom) {
                    0 -> return@setOnClickListener
                }
            }
            KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.et_curve_name))
            findViewById<TextView>(R.id.tv_curve_name_tip).text = "输入曲线名称"
            // editIndex -1 puts submit into name mode; the text watcher then shows the name tip.
            editIndex = -1
            if (!TextUtils.isEmpty(curveName)) {
                findViewById<EditText>(R.id.et_curve_name).setText(curveName)
                findViewById<EditText>(R.id.et_curve_name).setSelection(curveName.length)
            }
            // Names take free text; node modes switch the same field to numbers.
            findViewById<EditText>(R.id.et_curve_name).inputType = InputType.TYPE_CLASS_TEXT
        }
        // The keyboard's height drives the input panel: above zero shows the panel and overlay;
        // zero clears the field and hides them. Typed text is therefore lost whenever the keyboard
        // closes, and the clearing also fires afterTextChanged.
        KeyboardUtils.setKeyboardListener(this, object : KeyboardUtils.KeyboardListener {
            override fun onKeyboardHeightChanged(height: Int) {
                AppLog.debug("TTTTT", "height  = $height , ScreenUtils.getScreenHeight(this) = ${ScreenUtil.getScreenHeight(this@CurveCreateActivity)}")
                if (height > 0) {
                    findViewById<EditText>(R.id.et_curve_name).setSelection(findViewById<EditText>(R.id.et_curve_name).text.length)
                    findViewById<RelativeLayout>(R.id.rl_soft_attach).visibility = View.VISIBLE
                    findViewById<View>(R.id.zhezhao).visibility = View.VISIBLE

                } else {
                    findViewById<EditText>(R.id.et_curve_name).setText("")
                    findViewById<RelativeLayout>(R.id.rl_soft_attach).visibility = View.INVISIBLE
                    findViewById<View>(R.id.zhezhao).visibility = View.GONE
                }
            }
        })
        // One submit button serves both modes; editIndex >= 0 means a node is being added or
        // edited.
        findViewById<TextView>(R.id.tv_curve_submit).setOnClickListener {
            if (editIndex >= 0) {
                // Empty day input is ignored without a message.
                if (findViewById<EditText>(R.id.et_curve_name).text.isEmpty()) return@setOnClickListener
                // Day 1 is time 0, which belongs to the fixed first node, so a new or edited node
                // must be day 2 or later. A day whose minutes do not fit an Int is refused too.
                val day = findViewById<EditText>(R.id.et_curve_name).text.toString().toIntOrNull()
                if (day != null && day <= 1) {
                    ToastUtil.show(this, "请输入大于1的数字")
                    return@setOnClickListener
                }
                // Int.MAX_VALUE / 1440 is 1491308, so the largest day is 1491309, giving (1491309
                // - 1) * 1440 = 2147483520, which fits an Int. Text too long for toIntOrNull also
                // gives null and gets this message.
                if (day == null || day > Int.MAX_VALUE / 1440 + 1) {
                    ToastUtil.show(this, "请输入不大于${Int.MAX_VALUE / 1440 + 1}的数字")
                    return@setOnClickListener
                }
                val list = nodes.map {
                    it.time
                }.toList()
                // The check covers every node, the edited one included, so saving a node at its
                // current day is refused. Example: day 4 gives 4320, already the default third
                // node.
                if (list.contains((day - 1) * 1440)) {
                    ToastUtil.show(this, "已存在相同天数的节点")
                    return@setOnClickListener
                }
                // editIndex is 1-based, saveNode takes a 0-based position. An add sets editIndex
                // to size + 1, so the position equals size and saveNode only appends.
                saveNode(editIndex - 1, CurveNodeResult.Node(editIndex, (day - 1) * 1440))
            } else {
                // The placeholder text counts as no name, as an empty field does.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_curve_name).text.toString()) || TextUtils.equals("输入曲线名称", findViewById<EditText>(R.id.et_curve_name).text.toString())) {
                    ToastUtil.show(this, "请先输入曲线名称")
                    return@setOnClickListener
                }
                saveCurve(findViewById<EditText>(R.id.et_curve_name).text.toString())
            }
        }
    }

    /**
     * -1 is name mode; otherwise the 1-based number of the node being edited, or size + 1 for a
     * new one.
     */
    private var editIndex = -1
    /**
     * Wires the add button, node taps and the live day preview; called only for curves whose nodes
     * may change.
     */
    fun setupNameInput() {
        findViewById<TextView>(R.id.tv_add_curve).setOnClickListener {
            // Nodes cannot be added until the curve has a name.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_create_curve).text.toString()) || TextUtils.equals("输入曲线名称", findViewById<EditText>(R.id.et_curve_name).text.toString())) {
                ToastUtil.show(this, "请先输入曲线名称")
                return@setOnClickListener
            }
            // With the eight default nodes this is 9, one past the last node.
            editIndex = nodes.size + 1
            KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.et_curve_name))
            findViewById<TextView>(R.id.tv_curve_name_tip).text = "输入第(整数)天"
            findViewById<EditText>(R.id.et_curve_name).hint = "首次复习是第1天"
            findViewById<EditText>(R.id.et_curve_name).setText("")
            findViewById<EditText>(R.id.et_curve_name).inputType = InputType.TYPE_CLASS_NUMBER
        }
        adapter.setOnItemClickListener { node, pos ->
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_create_curve).text.toString()) || TextUtils.equals("输入曲线名称", findViewById<TextView>(R.id.tv_create_curve).text.toString())) {
                ToastUtil.show(this, "请先输入曲线名称")
                return@setOnItemClickListener
            }
            // The first node is time 0, the start of the curve.
            if (pos == 0) {
                ToastUtil.show(this, "第1节点不支持编辑")
                return@setOnItemClickListener
            }
            // Example: tapping the third node (pos 2) sets editIndex 3.
            editIndex = pos + 1
            KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.et_curve_name))
            findViewById<TextView>(R.id.tv_curve_name_tip).text = "输入第(整数)天"
            findViewById<EditText>(R.id.et_curve_name).hint = "首次复习是第1天"
            // Pre-fills the node's day: time 4320 shows as 4.
            findViewById<EditText>(R.id.et_curve_name).setText((if (node == null) null else node.time / 1440 + 1).toString())
            findViewById<EditText>(R.id.et_curve_name).setSelection((if (node == null) null else node.time / 1440 + 1).toString().length)
            findViewById<EditText>(R.id.et_curve_name).inputType = InputType.TYPE_CLASS_NUMBER
        }
        findViewById<EditText>(R.id.et_curve_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows a live preview of the node's position. It counts nodes whose whole-day value
            // (time / 1440) is below the typed number, and always counts the slot at editIndex -
            // 1 (the "add" slot past the last node included).
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (editIndex < 0) {
                    findViewById<TextView>(R.id.tv_curve_name_tip).text = "输入曲线名称"
                    return
                }
                // Any editIndex outside 1..itemCount + 1 gets only the generic day tip.
                if (editIndex <= 0 || editIndex > adapter.itemCount + 1) {
                    findViewById<TextView>(R.id.tv_curve_name_tip).text = "输入第(整数)天"
                    return
                }
                val typed = s.toString().toIntOrNull()
                if (typed != null) {
                    // An add starts at 1 for the new slot, which is past every existing index.
                    // With the default nodes and 5 typed, whole days 0, 1 and 3 are below 5, so
                    // count is 4 and the tip reads 第5天，第4节点.
                    var count = if (editIndex > adapter.itemCount) 1 else 0
                    val copy = adapter.items.toMutableList()
                    for (withIndex in copy.withIndex()) {
                        val index: Int = withIndex.index
                        val item: CurveNodeResult.Node = withIndex.value
                        AppLog.debug("TTTTT", "当前的index = ${item.time} ,当前的p0 = $typed")
                        // Editing pos 2 (whole day 3) with 8 typed: indices 0 to 3 pass, index 2
                        // once, so count is 4, matching the place the node takes after sorting (0,
                        // 1, 6, 7).
                        if ((index == (editIndex - 1)) || item.time / 1440 < typed) {
                            count++
                        }
                    }
                    findViewById<TextView>(R.id.tv_curve_name_tip).text = "第${s}天，第${count}节点"
                } else findViewById<TextView>(R.id.tv_curve_name_tip).text = "输入第(整数)天"
            }
        })
    }

    /**
     * The working list: sorted by time after each save or delete, with no equal to index + 1, and
     * handed to the adapter.
     */
    private var nodes = mutableListOf<CurveNodeResult.Node>()
    /**
     * -1 means the curve is not on the server yet.
     */
    private var curveId = -1
    private var curveName = ""
    /**
     * position indexes nodes, 0-based. The list changes before the request returns and is restored
     * from a copy on failure.
     */
    fun showDeleteNodeDialog(position: Int) {
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_create_curve).text.toString()) || TextUtils.equals("输入曲线名称", findViewById<TextView>(R.id.tv_create_curve).text.toString())) {
            ToastUtil.show(this, "请先输入曲线名称")
            return
        }
        MessageDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定删除第${nodes[position].no}节点吗？")
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton("删除") { dialog, which ->
                    // The nodes the server still has, put back if the request fails.
                    val saved = nodes.map { it.copy() }
                    // With a server id the remaining nodes edit that curve; otherwise they create
                    // a new curve under curveName.
                    if (curveId != -1) {
                        progressDialog.show()
                        // Remove, sort, renumber: deleting the third default node leaves seven
                        // nodes numbered 1 to 7.
                        nodes.removeAt(position)
                        if (nodes.size > 1) {
                            nodes.sortWith { o1, o2 ->
                                o1.time.compareTo(o2.time)
                            }
                        }
                        nodes.forEachIndexed { index, node ->
                            node.no = index + 1
                        }

                        val s = JsonUtils.toJson(CurveNodeResult(curveName, nodes))
                        AppLog.debug("TTTTT", "nodeJson = $s")
                        MemoryDataSource(null, this@CurveCreateActivity).editCurve(PreferenceStore.getUserId(this@CurveCreateActivity), curveId, curveName, s, object : BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem> {
                            override fun onSuccess(data: CurveResult.CurveResultItem) {
                                super.onSuccess(data)
                                AppLog.debug("TTTTT", "createCurve = onSuccess")
                                progressDialog.dismiss()
                                curveId = data.curve_id
                                curveName = data.curve_name
                                // The adapter drops the same position only once the server
                                // accepts.
                                adapter.removeItem(position)
                                adapter.notifyDataSetChanged()
                                setResult(Activity.RESULT_OK)
                            }
                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                progressDialog.dismiss()
                                // Puts back the snapshot, including the old no values.
                                nodes.clear()
                                nodes.addAll(saved)
                                ToastUtil.show(this@CurveCreateActivity, "修改曲线失败")
                            }



                        })
                        dialog.dismiss()
                    } else {
                        // Same steps as above, but the first successful request creates the curve
                        // and sets curveId.
                        progressDialog.show()
                        nodes.removeAt(position)
                        if (nodes.size > 1) {
                            nodes.sortWith { o1, o2 ->
                                o1.time.compareTo(o2.time)
                            }
                        }
                        nodes.forEachIndexed { index, node ->
                            node.no = index + 1
                        }

                        val s = JsonUtils.toJson(CurveNodeResult(curveName, nodes))
                        AppLog.debug("TTTTT", "nodeJson = $s")
                        MemoryDataSource(null, this@CurveCreateActivity).createCurve(PreferenceStore.getUserId(this@CurveCreateActivity), curveName, s, object : BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem> {
                            override fun onSuccess(data: CurveResult.CurveResultItem) {
                                super.onSuccess(data)
                                AppLog.debug("TTTTT", "createCurve = onSuccess")
                                progressDialog.dismiss()
                                curveId = data.curve_id
                                curveName = data.curve_name
                                adapter.removeItem(position)
                                adapter.notifyDataSetChanged()
                                setResult(Activity.RESULT_OK)


                            }
                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                progressDialog.dismiss()
                                nodes.clear()
                                nodes.addAll(saved)
                                ToastUtil.show(this@CurveCreateActivity, "创建曲线失败")
                            }
                        })
                        dialog.dismiss()
                    }
                }
                .create()
                .show()
    }

    /**
     * 编辑或者新增节点
     * @param position 新增是+1新节点，编辑是修改当前节点
     * @param nNode 新的节点
     */
    fun saveNode(position: Int, nNode: CurveNodeResult.Node) {
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_create_curve).text.toString()) || TextUtils.equals("输入曲线名称", findViewById<TextView>(R.id.tv_create_curve).text.toString())) {
            ToastUtil.show(this, "请先输入曲线名称")
            return
        }
        // Copies are needed because the renumbering below writes no into the same node objects.
        progressDialog.show()
        // The nodes the server still has, put back if the request fails.
        val saved = nodes.map { it.copy() }
        // A position inside the list replaces that node (editIndex 3 gives position 2); a position
        // equal to size only appends.
        if (nodes.size > position) nodes.removeAt(position)
        nodes.add(nNode)
        if (nodes.size > 1) {
            // Sorting and renumbering override the number the new node was built with. Adding day
            // 5 (time 5760) to the defaults puts it after 4320 as node 4, and later nodes shift to
            // 5 to 9.
            nodes.sortWith(NodeTimeComparator())
        }
        nodes.forEachIndexed { index, node ->
            node.no = index + 1
        }
        val s = JsonUtils.toJson(CurveNodeResult(curveName, nodes))
        AppLog.debug("TTTTT", "nodeJson = $s")
        // Always an edit, using the current curveId.
        MemoryDataSource(null, this).editCurve(PreferenceStore.getUserId(this), curveId, curveName, s, object : BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem> {
            override fun onSuccess(data: CurveResult.CurveResultItem) {
                super.onSuccess(data)
                AppLog.debug("TTTTT", "createCurve = onSuccess")
                progressDialog.dismiss()
                curveId = data.curve_id
                curveName = data.curve_name
                // Resubmits the same list object, now sorted and renumbered.
                adapter.submitList(nodes)
                adapter.notifyDataSetChanged()

                setResult(Activity.RESULT_OK)
            }
            override fun onFail(exception: BaseException) {
                super.onFail(exception)
                progressDialog.dismiss()
                nodes.clear()
                nodes.addAll(saved)
                ToastUtil.show(this@CurveCreateActivity, "修改曲线失败")
            }
        })
    }

    /**
     * Sends the title with the current nodes, unchanged: a create when curveId is -1, an edit
     * otherwise. The name shown on screen changes only after success.
     */
    fun saveCurve(title: String) {
        if (curveId != -1) {
            progressDialog.show()
            val s = JsonUtils.toJson(CurveNodeResult(title, nodes))
            AppLog.debug("TTTTT", "nodeJson = $s")
            MemoryDataSource(null, this).editCurve(PreferenceStore.getUserId(this), curveId, title, s, object : BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem> {
                override fun onSuccess(data: CurveResult.CurveResultItem) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "createCurve = onSuccess")
                    progressDialog.dismiss()
                    curveId = data.curve_id
                    curveName = data.curve_name
                    // Shows the name the server returned, in black.
                    findViewById<TextView>(R.id.tv_create_curve).text = curveName
                    findViewById<TextView>(R.id.tv_create_curve).setTextColor(Color.BLACK)
                    setResult(Activity.RESULT_OK)
                }
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtil.show(this@CurveCreateActivity, "修改曲线失败")
                }
            })
        } else {
            progressDialog.show()
            val s = JsonUtils.toJson(CurveNodeResult(title, nodes))
            AppLog.debug("TTTTT", "nodeJson = $s")
            MemoryDataSource(null, this).createCurve(PreferenceStore.getUserId(this), title, s, object : BaseDataSource.PanelRequestCallback<CurveResult.CurveResultItem> {
                override fun onSuccess(data: CurveResult.CurveResultItem) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "createCurve = onSuccess")
                    progressDialog.dismiss()
                    curveId = data.curve_id
                    curveName = data.curve_name
                    findViewById<TextView>(R.id.tv_create_curve).text = curveName
                    findViewById<TextView>(R.id.tv_create_curve).setTextColor(Color.BLACK)
                    setResult(Activity.RESULT_OK)
                }
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtil.show(this@CurveCreateActivity, "创建曲线失败")
                }
            })
        }
    }

    /**
     * Bound as the rightClick parameter; its click does nothing, and onCreate hides the right-hand
     * title views.
     */
    class FinishClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    /**
     * Orders nodes by ascending time; Kotlin's sortWith is stable, so nodes with equal times keep
     * their order.
     */
    class NodeTimeComparator : Comparator<CurveNodeResult.Node> {
        override fun compare(o1: CurveNodeResult.Node, o2: CurveNodeResult.Node): Int {
            return o1.time.compareTo(o2.time)
        }

    }
}
