/*
 * Edits two settings: the day threshold for forgotten tasks and whether the forgotten tab is
 * shown. Stored values are read from PreferenceStore when the screen is created. Each change is
 * written to PreferenceStore first and then posted to forgottenDays or forgottenTabVisible on the
 * TaskCreateViewModel held by App, so screens watching that model see it. The day count is edited
 * through a dialog holding a numeric EditText.
 */
package com.melvelor.memoryhelper.today

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import app.preferences.PreferenceStore

class YanqiSettingActivity : DataBindingActivity() {
    lateinit var taskCreateViewModel: TaskCreateViewModel

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_yanqi_setting, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "延期设置"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
    }

    fun initSettingViews() {
        // This TextView is also rewritten by the dialog after a save, so the shown value tracks
        // the stored one.
        val days = PreferenceStore.getForgottenDays(this)
        findViewById<TextView>(R.id.tv_forgotten_days_value).text = days.toString()

        val showForgottenTab = PreferenceStore.getForgottenTabVisible(this)
        findViewById<Switch>(R.id.switch_forgotten_tab).isChecked = showForgottenTab
        findViewById<RelativeLayout>(R.id.rl_forgotten_days)
            .setOnClickListener { showDaysDialog() }

        // The listener is attached after isChecked is set, so applying the stored state does not
        // write it back or post it again.
        findViewById<Switch>(R.id.switch_forgotten_tab).setOnCheckedChangeListener { _, isChecked ->
            PreferenceStore.setForgottenTabVisible(this, isChecked)
            taskCreateViewModel.forgottenTabVisible.postValue(isChecked)
        }
    }

    fun showDaysDialog() {
        val currentDays = PreferenceStore.getForgottenDays(this)
        val daysInput = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = "请输入天数"
            setText(Editable.Factory.getInstance().newEditable(currentDays.toString()))
            // Puts the cursor after the prefilled value, so typing appends to the current count.
            setSelection(text.length)
        }
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 16dp to pixels; on a screen with density 2.0 this gives 32 px, and the
            // bottom edge gets no padding.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, 0)
            addView(daysInput)
        }

        AlertDialog.Builder(this)
            .setTitle("设置遗忘任务天数")
            .setMessage("超过该天数未复习的任务将归类为遗忘任务")
            .setView(container)
            .setPositiveButton("保存") { dialog, _ ->
                val parsedDays = daysInput.text.toString().toIntOrNull()
                // Only positive whole numbers are kept. "0", an empty field or digits beyond the
                // Int range (toIntOrNull gives null) show a toast and leave the stored value
                // unchanged. The dialog closes in both cases.
                if (parsedDays != null && parsedDays > 0) {
                    PreferenceStore.setForgottenDays(this, parsedDays)
                    findViewById<TextView>(R.id.tv_forgotten_days_value).text =
                        parsedDays.toString()
                    taskCreateViewModel.forgottenDays.postValue(parsedDays)
                } else {
                    ToastUtils.showShort("请输入有效的正整数")
                }
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .show()
    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initSettingViews()
    }

}
