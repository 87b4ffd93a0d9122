/*
 * Manages the notification screen: an on/off switch, a stored notify time and ring name, and a
 * time picker for that time. Turning the switch on with calendar permissions adds a calendar event
 * a few minutes out and sets an alarm two hours out. Without those permissions it requests them,
 * and onRequestPermissionsResult does the same scheduling once they are granted. The picker writes
 * the chosen HH:mm back to PreferenceStore, and each time the picker is dismissed an alarm is set
 * two hours ahead if notifications are on. State lives in PreferenceStore; selectedTime only holds
 * the last pick.
 */
package com.melvelor.memoryhelper.today

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import alarm.AlarmScheduler
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import picker.TimePickerBuilder
import pickerview.TimePickerView
import app.preferences.PreferenceStore
import app.util.CalendarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NotifyActivity : DataBindingActivity() {
    private lateinit var viewModel: TaskCreateViewModel
    /**
     * This reads the lateinit viewModel, which is assigned in initViewModelAndData and must be set
     * before this call.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_notify_layout, BR.vm, viewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    var timePicker: TimePickerView? = null
    var selectedTime: Date? = null


    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 300 is the request code passed from the switch listener. Only the first result,
        // WRITE_CALENDAR, is checked, and scheduling happens only if the switch is still stored as
        // on.
        if (requestCode == 300) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //点击了允许
                val notifyStatus = PreferenceStore.getNotifyStatus(this)
                if (notifyStatus) {
                    // The event spans 120,000 to 180,000 ms from now, that is two to three
                    // minutes. The alarm is 7,200,000 ms, two hours, ahead. Each Int product fits
                    // before it is added to the Long time.
                    CalendarHelper.addCalendarEvent(
                        this@NotifyActivity,
                        "您的记忆助手复习时间到了",
                        System.currentTimeMillis() + 2 * 60 * 1000,
                        System.currentTimeMillis() + 3 * 60 * 1000
                    )
                    AlarmScheduler.setAlarm(
                        this@NotifyActivity,
                        System.currentTimeMillis() + 2 * 60 * 60 * 1000,
                        "com.xunjie.memory.ALARM_NOTIFY",
                        0
                    )
                }
            }
        }
    }

    private fun initViews() {
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = "通知与提醒"

        val rightImage = findViewById<ImageView>(R.id.iv_right)
        rightImage.visibility = View.GONE

        initTimePicker()

        val curRing = PreferenceStore.getNotifyRing(this)
        val curTime = PreferenceStore.getNotifyTime(this)
        val notifyStatus = PreferenceStore.getNotifyStatus(this)
        val notifySwitch = findViewById<Switch>(R.id.switch_notify)
        notifySwitch.setChecked(notifyStatus)
        findViewById<TextView>(R.id.tv_notify_time).setText(curTime)
        findViewById<TextView>(R.id.tv_notify_ring).setText(curRing)
        findViewById<TextView>(R.id.tv_notify_time).setOnClickListener(::onTimeClicked)
        notifySwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The status is saved before the permission check, so a request that is then
                // denied still leaves the switch stored as on.
                PreferenceStore.setNotifyStatus(this@NotifyActivity, isChecked)
                // Both calendar permissions must be granted. When the switch is turned off with
                // them granted, only the status is stored and nothing is cancelled here.
                if (ContextCompat.checkSelfPermission(
                        this@NotifyActivity,
                        Manifest.permission.WRITE_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        this@NotifyActivity,
                        Manifest.permission.READ_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                if (isChecked) { //他开启时刻2小时之后提醒
                        CalendarHelper.addCalendarEvent(
                            this@NotifyActivity,
                            "您的记忆助手复习时间到了",
                            System.currentTimeMillis() + 2 * 60 * 1000,
                            System.currentTimeMillis() + 3 * 60 * 1000
                        )
                        AlarmScheduler.setAlarm(
                            this@NotifyActivity,
                            System.currentTimeMillis() + 2 * 60 * 60 * 1000,
                            "com.xunjie.memory.ALARM_NOTIFY",
                            0
                        )
                    }
                } else {
                    // Permissions are requested whether the switch went on or off; the answer
                    // arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this@NotifyActivity, arrayOf(android.Manifest.permission.WRITE_CALENDAR,android.Manifest.permission.READ_CALENDAR), 300)

                }
            }
        })
    }


    /**
     * Builds the picker once. The type flags enable only the fourth and fifth of six columns, and
     * formatTime reduces the result to HH:mm.
     */
    private fun initTimePicker() {
        //时间选择器
        timePicker = TimePickerBuilder(
            this@NotifyActivity
        ) { date, v -> //选中事件回调
            onTimeSelected(date, v)
        }
            .setTimeSelectChangeListener {
                onTimeChanged(it)
            }
            .setType(
                booleanArrayOf(
                    false,
                    false,
                    false,
                    true,
                    true,
                    false
                )
            )
            .setOutSideCancelable(true) // 点击屏幕，点在控件外部范围时，是否取消显示
            .setOnCancelClickListener {
                onCancelClicked(it)
            }
            .setItemVisibleCount(3)
            .setLineSpacingMultiplier(2.0f)
            .setCancelable(false)
            .build()


        // The picker content is pinned to the bottom at full width inside its container, while the
        // dialog window itself is centered.
        val dialog = timePicker!!.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        timePicker!!.dialogContainerLayout.layoutParams = params
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER)
        }
        // This runs on any dismissal, whether a time was picked or not. The alarm is set two hours
        // after dismissal, not at the selected time.
        timePicker?.setOnDismissListener {
            scheduleAlarm(
                it
            )
        }
    }

    private fun scheduleAlarm(it: Any?) {
        val notifyStatus = PreferenceStore.getNotifyStatus(this)
        if (notifyStatus) {
            //开启状态, 2小时后提醒
            AlarmScheduler.setAlarm(this,
                (System.currentTimeMillis() + (2 * 60 * 60 * 1000)), "com.xunjie.memory.ALARM_NOTIFY", 0)
        }
    }

    private fun onTimeChanged(date: Date?) {
        Log.i("pvTime", "onTimeSelectChanged")
    }

    private fun onCancelClicked(v: View?) {
        Log.i("pvTime", "onCancelClickListener")
    }

    private fun onTimeSelected(date: Date?, v: View?) {
        // date must be non-null or the !! below throws. For example, a pick of 9:05 is both shown
        // and stored as "09:05".
        selectedTime = date

        val selectTimeView = findViewById<TextView>(R.id.tv_notify_time)
        if (selectTimeView != null) {
            selectTimeView.text = formatTime(date!!)
        }
        PreferenceStore.setNotifyTime(this, formatTime(date!!))
        Log.i("pvTime", "onTimeSelect")
    }

    private fun formatTime(time: Date): String {
        // HH is the 24-hour clock, so 21:30 stays "21:30"; the default locale is used.
        val hourFormat = SimpleDateFormat("HH:mm")
        return hourFormat.format(time)
    }

    private fun onTimeClicked(v: View) {
        val time = PreferenceStore.getNotifyTime(this)
        // Splits the stored "HH:mm", so "21:30" gives 21 and 30. A value with no colon or with
        // non-digits throws. The deprecated Date constructor reads year and month as offsets, but
        // only hour and minute reach the picker's visible columns.
        val notifyTime = Date(
            2023,
            1,
            1,
            time.split(":")[0].toInt(),
            time.split(":")[1].toInt()
        )

        var selectedDate = Calendar.getInstance()
        selectedDate.setTime(notifyTime)
        timePicker?.setDate(selectedDate)
        timePicker?.show()
    }


    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
    }
}
