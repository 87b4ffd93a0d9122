/*
 * Reads this app's own version code and version name from PackageManager. If the package lookup
 * fails, the error is logged through AppLog and the default is returned, which is 0 or an empty
 * string.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * 读取版本信息
 *
 */
object VersionUtils {

    fun getVersionCode(context: Context): Long {
        var versionCode = 0L
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            // On API 28 and later, longVersionCode holds the full 64-bit version code; older
            // releases expose only the int versionCode, which is widened to Long here.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                pi.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.error("VersionUtils.getVersionCode() PackageNameNotFound, " + e.message)
        }
        return versionCode
    }

    fun getVersionName(context: Context): String {
        var version = ""
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            // A null versionName is returned as an empty string, the same as a failed lookup.
            version = pi.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.error("VersionUtils.getVersionName() PackageNameNotFound, " + e.message)
        }
        return version
    }
}
