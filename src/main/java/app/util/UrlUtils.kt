/*
 * Returns the host part of a URL string, or an empty string when parsing fails.
 */
package app.util

import java.net.MalformedURLException
import java.net.URL

object UrlUtils {
    fun getHost(u: String): String {
        return try {
            URL(u).host ?: ""
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            ""
        }

    }
}
