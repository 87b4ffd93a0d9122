/*
 * Lets the user pick one of three fixed reminder times and switch the reminder on or off. Both
 * values are kept in PreferenceStore and mirrored as push tags. initViews fills
 * NoticeSelectAdapter with three rows and restores the saved choice. onCreate then sets the switch
 * from the saved status before attaching its listener, so opening the screen changes no tags.
 * Picking a row always leaves the reminder switched off, and switching it back on adds the tag for
 * the chosen time.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import app.preferences.PreferenceStore
import app.util.PushTagManager

class NoticeSelectActivity : DataBindingActivity() {

    private lateinit var viewModel: TaskCreateViewModel
    private lateinit var adapter: NoticeSelectAdapter

    /**
     * viewModel is lateinit and is read here, so initViewModelAndData must have run first or this
     * throws.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_notice, BR.vm, viewModel)
                .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
    }

    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
        adapter = NoticeSelectAdapter(this)
    }

    private fun initViews() {
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = "提醒"

        val rightImage = findViewById<ImageView>(R.id.iv_right)
        rightImage.visibility = View.GONE

        val curSelect = PreferenceStore.getNoticeSelection(this)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_notice)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapter)
        // This is set before submitList so that the first bind already marks the saved row.
        adapter.selectedPosition = curSelect
        adapter.submitList(listOf(0, 1, 2))
        adapter.setOnItemClickListener(object : DeviceDataBindingAdapter.OnItemClickListener<Int> {
            override fun onItemClick(item: Int, position: Int) {
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position
                    PreferenceStore.setNoticeSelection(this@NoticeSelectActivity, position)
                    adapter.notifyDataSetChanged()

                    // All three tags are deleted, not only the previous one, because the earlier
                    // choice is not kept anywhere here.
                    if (PreferenceStore.getNoticeStatus(this@NoticeSelectActivity)) {
                        PushTagManager.deleteTags(this@NoticeSelectActivity, "7:00")
                        PushTagManager.deleteTags(this@NoticeSelectActivity, "12:00")
                        PushTagManager.deleteTags(this@NoticeSelectActivity, "21:00")
                    }
                }
                // This runs on every click, including a click on the current row. Unchecking the
                // switch fires the listener attached in onCreate, which stores false again and
                // deletes the tag for the new position. For example, with 7:00 on and 21:00
                // clicked, all tags are removed and the switch ends up off.
                val noticeStatus = PreferenceStore.getNoticeStatus(this@NoticeSelectActivity)
                if (noticeStatus) {
                    PreferenceStore.setNoticeStatus(this@NoticeSelectActivity, false)
                    val notifySwitch = findViewById<Switch>(R.id.switch_notice)
                    notifySwitch.setChecked(false)
                }
            }

        })




    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        val switch = findViewById<Switch>(R.id.switch_notice)
        if (PreferenceStore.getNoticeStatus(this)) {
            switch.setChecked(true)
        } else {
            switch.setChecked(false)
        }
        switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                PreferenceStore.setNoticeStatus(this@NoticeSelectActivity, isChecked)
                if (isChecked) {
                    // Position 0 maps to 7:00, 1 to 12:00, and any other value to 21:00, matching
                    // the labels that NoticeSelectAdapter draws.
                    if (adapter.selectedPosition == 0) {
                        PushTagManager.addTags(this@NoticeSelectActivity, "7:00")
                    } else if (adapter.selectedPosition == 1) {
                        PushTagManager.addTags(this@NoticeSelectActivity, "12:00")
                    } else {
                        PushTagManager.addTags(this@NoticeSelectActivity, "21:00")

                    }
                } else {
                    //取消
                    if (adapter.selectedPosition == 0) {
                        PushTagManager.deleteTags(this@NoticeSelectActivity, "7:00")
                    } else if (adapter.selectedPosition == 1) {
                        PushTagManager.deleteTags(this@NoticeSelectActivity, "12:00")
                    } else {
                        PushTagManager.deleteTags(this@NoticeSelectActivity, "21:00")
                    }
                }
            }
        })
    }
}
