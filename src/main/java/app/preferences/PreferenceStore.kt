/*
 * Reads and writes app settings in SharedPreferences, split into two files: a device-wide "phone
 * config" file and a per-user file whose name ends with the user id. Every per-user accessor first
 * reads the stored user id from the phone config file, so setUserId must run before per-user
 * values are saved or read for that user. All setters use commit(), which writes to disk
 * synchronously before returning. Several string setters skip empty input, so a stored value
 * cannot be cleared through them.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

/**
 * A single shared instance with no fields of its own; each call fetches the preferences again from
 * the context, and Android returns the same cached SharedPreferences object for a given file name
 * within a process.
 */
object PreferenceStore {

    /**
     * 以下只有phoneConfig有效,设置与用户无关
     **/
    fun getPhoneConfig(context: Context): SharedPreferences =
        context.getSharedPreferences("pharosgo_phoneconfig_sp_", Context.MODE_PRIVATE)

    /**
     * Returns false until setPrivateAgree has stored true.
     */
    fun getPrivateAgree(context: Context): Boolean =
        getPhoneConfig(context).getBoolean("local_private_agree", false)

    fun setPrivateAgree(context: Context, b: Boolean) {
        // commit() blocks the caller until the write finishes; its Boolean success result is
        // ignored here and in every other setter.
        getPhoneConfig(context)
            .edit()
            .putBoolean("local_private_agree", b).commit()
    }

    /**
     * 是否为测试环境
     */
    fun isTestEnv(context: Context): Boolean =
        getPhoneConfig(context).getBoolean("local_test_env", false)

    /**
     * 获取token
     */
    fun getUserToken(context: Context): String =
        getPhoneConfig(context).getString("local_user_token", "").toString()

    fun setUserToken(context: Context, token: String) {
        // An empty token is ignored, so the previous token stays stored; this setter cannot log a
        // user out by clearing the token.
        if (!TextUtils.isEmpty(token)) {
            getPhoneConfig(context).edit().putString("local_user_token", token).commit()
        }
    }

    fun getUserDeviceId(context: Context): String =
        getPhoneConfig(context).getString("local_user_device_id", "").toString()

    fun setUserDeviceId(context: Context, deviceId: String) {
        if (!TextUtils.isEmpty(deviceId)) {
            getPhoneConfig(context).edit().putString("local_user_device_id", deviceId).commit()
        }
    }

    /**
     * user_id
     */
    fun getUserId(context: Context): String =
        getPhoneConfig(context).getString("local_user_id", "").toString()// 本地key

    /**
     * As with the token setter, an empty id leaves the old id in place, and that old id still
     * selects the per-user file used by getLastCategory and getLastCurve.
     */
    fun setUserId(context: Context, userId: String) {
        if (!TextUtils.isEmpty(userId)) {
            getPhoneConfig(context).edit().putString("local_user_id", userId).commit()
        }
        ;
    }

    /**
     * When nothing has been stored, the result is "man", not an empty string.
     */
    fun getUserSex(context: Context): String {
        return getPhoneConfig(context).getString("local_user_sex", "man").toString()
    }

    fun setUserSex(context: Context, userSex: String) {
        if (!TextUtils.isEmpty(userSex)) {
            getPhoneConfig(context).edit().putString("local_user_sex", userSex).commit()
        }
    }

    /**
     * 小组件学习列表数据
     */
    fun getWidgetStudyList(context: Context): String =
        getPhoneConfig(context).getString("widget_study_list", "").toString()

    /**
     * Unlike the user setters, this one also stores an empty string, overwriting any earlier list.
     */
    fun setWidgetStudyList(context: Context, studyStr: String) {
        getPhoneConfig(context).edit().putString("widget_study_list", studyStr).commit()
    }

    fun setAppRunning(context: Context, b: Boolean) {
        getPhoneConfig(context).edit().putBoolean("widget_app_running", b).commit()
    }

    /**
     * 以下需与用户绑定
     */
    fun getUserConfig(context: Context, userId: String): SharedPreferences =
        context.getSharedPreferences("pharosgo_userconfig_sp_" + userId, Context.MODE_PRIVATE)

    /**
     * The user id is read again on each call, so after setUserId stores a different id, this reads
     * from a different file and the earlier user's value is no longer visible.
     */
    fun getLastCategory(context: Context): String =
        getUserConfig(context, getUserId(context)).getString("last_category_data", "").toString()// 最后一次选中的分类信息

    fun setLastCategory(context: Context, last: String) {
        if (!TextUtils.isEmpty(last)) {
            // Written to the file of whichever user id is stored at the moment of the call.
            getUserConfig(context, getUserId(context)).edit().putString("last_category_data", last)
                .commit()
        }
    }

    fun getLastCurve(context: Context): String =
        getUserConfig(context, getUserId(context)).getString("last_curve_data", "").toString()// 最后一次选中的曲线信息

    fun setLastCurve(context: Context, last: String) {
        if (!TextUtils.isEmpty(last)) {
            getUserConfig(context, getUserId(context)).edit().putString("last_curve_data", last)
                .commit()
        }
    }
    /**
     * 邮箱存放在phoneConfig里边
     */
    fun getUserEmail(context: Context): String =
        getPhoneConfig(context).getString("local_user_email", "").toString()

    fun setUserEmail(context: Context, email: String) {
        getPhoneConfig(context).edit().putString("local_user_email", email).commit()
    }
    /**
     * Defaults to 1 when nothing has been stored.
     */
    fun getForgottenDays(context: Context): Int =
        getPhoneConfig(context).getInt("local_forgotten_days", 1)

    fun setForgottenDays(context: Context, days: Int) {
        getPhoneConfig(context).edit().putInt("local_forgotten_days", days).commit()
    }

    fun getForgottenTabVisible(context: Context): Boolean =
        getPhoneConfig(context).getBoolean("local_forgotten_tab_visible", true)

    fun setForgottenTabVisible(context: Context, v: Boolean) {
        getPhoneConfig(context).edit().putBoolean("local_forgotten_tab_visible", v).commit()
    }

    /**
     * Stored values are looked up by this exact key string, so changing its spelling would lose
     * the saved selections.
     */
    fun getNoticeSelection(context: Context): Int =
        getPhoneConfig(context).getInt("local_notcie_select_pwd", 0)

    fun setNoticeSelection(context: Context, v: Int) {
        getPhoneConfig(context).edit().putInt("local_notcie_select_pwd", v).commit()
    }

    fun getNoticeStatus(context: Context): Boolean =
        getPhoneConfig(context).getBoolean("local_notice_status", false)

    fun setNoticeStatus(context: Context, v: Boolean) {
        getPhoneConfig(context).edit().putBoolean("local_notice_status", v).commit()
    }

    fun getNotifyRing(context: Context): String =
        getPhoneConfig(context).getString("local_notify_ring", "").toString()

    fun getNotifyStatus(context: Context): Boolean =
        getPhoneConfig(context).getBoolean("local_notify_status", false)

    fun setNotifyStatus(context: Context, v: Boolean) {
        getPhoneConfig(context).edit().putBoolean("local_notify_status", v).commit()
    }

    /**
     * Defaults to "12:00"; the stored text is not checked against any time format.
     */
    fun getNotifyTime(context: Context): String =
        getPhoneConfig(context).getString("local_notify_time", "12:00").toString()

    fun setNotifyTime(context: Context, v: String) {
        getPhoneConfig(context).edit().putString("local_notify_time", v).commit()
    }

    fun getUserPwd(context: Context): String =
        getPhoneConfig(context).getString("local_user_pwd", "").toString()

    fun setUserPwd(context: Context, v: String) {
        getPhoneConfig(context).edit().putString("local_user_pwd", v).commit()
    }
    /**
     * The key is built from the version name, e.g. "2.1" gives "local_version2.1", so each version
     * name has its own entry and an unseen name reads as 0.
     */
    fun getVersionCode(context: Context, versionName: String): Int =
        getPhoneConfig(context).getInt("local_version${versionName}", 0)

    fun setVersionCode(context: Context, versionName: String, versionCode: Int) {
        getPhoneConfig(context).edit().putInt("local_version${versionName}", versionCode).commit()
    }
    /**
     * 获取隐藏状态
     */
    fun getHiddenStatus(context: Context): Boolean =
        getPhoneConfig(context).getBoolean("local_yincang_status", false)
    /**
     * 设置隐藏状态
     */
    fun setHiddenStatus(context: Context, b: Boolean) {
        getPhoneConfig(context).edit().putBoolean("local_yincang_status", b).commit()
    }
}
