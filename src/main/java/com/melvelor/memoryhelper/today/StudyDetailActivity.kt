package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.databinding.ActivityStudyDetailBinding

/**
 * The detail screen of one study item, named by the "id", "taskid" and "type" extras; "position"
 * and "from" tell where it was opened from.
 */
class StudyDetailActivity : DataBindingActivity() {
    private lateinit var viewModel: TaskCreateViewModel
    var id = 0
    var studyTaskId = 0
    var type = ""
    var position = 0
    var from = 0

    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_study_detail, BR.vm, viewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = intent.getIntExtra("id", 0)
        studyTaskId = intent.getIntExtra("taskid", 0)
        type = intent.getStringExtra("type") ?: ""
        position = intent.getIntExtra("position", 0)
        from = intent.getIntExtra("from", 0)
        val detailBinding = binding as ActivityStudyDetailBinding
        detailBinding.titleBar.tvTitle.text = "记忆详情"
        detailBinding.titleBar.tvRight.visibility = View.GONE
        detailBinding.titleBar.ivRight.visibility = View.GONE
    }
}
