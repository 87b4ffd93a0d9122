/*
 * Skipping nulls lets callers pass a message that may be null, such as a server's msg, without
 * checking it first.
 */
package toast

import android.content.Context
import android.widget.Toast

/** Short toasts for the screens' messages; a null context or message shows nothing. */
object ToastUtil {
    @JvmStatic
    fun show(context: Context?, message: String?) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
