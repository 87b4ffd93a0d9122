/*
 * Shows a non-cancelable loading indicator with an optional message. The builder keeps one dialog
 * in its dialog field, which show() creates lazily and reuses afterwards. dismiss() closes that
 * same instance, and only while it is showing.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.widget.LoadingView

class LoadingDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {


    class LoadingDialogBuilder(var context: Context) {
        var loadingView: LoadingView? = null
        var dialog: LoadingDialog? = null
        var messageView: TextView? = null
        var message: String? = null
        /**
         * 构造Dialog
         */
        @SuppressLint("InflateParams")
        fun create(): LoadingDialog {
            // create() returns a new dialog without storing it, so dismiss() can close only a
            // dialog made through show().
            val dialog = LoadingDialog(context, R.style.loading_dialog)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_progress_dialog, null)
            loadingView = view.findViewById(R.id.loadingView)
            loadingView?.setShowBackground(false)
            messageView = view.findViewById(R.id.messageView)
            dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.setCancelable(false)
            // message is read only here, so it must be set before the first show(). Later changes
            // never reach the stored dialog.
            if (TextUtils.isEmpty(message)) {
                messageView?.setVisibility(View.GONE)
            } else {
                messageView?.setVisibility(View.VISIBLE)
                messageView?.setText(message)
            }
            return dialog
        }

        /**
         * 取消对话框
         */
        fun dismiss() {
            if (dialog != null && dialog!!.isShowing()) {
                dialog!!.dismiss()
            }
        }

        fun show() {
            if (dialog == null) {
                dialog = create()
            }
            if (dialog!!.isShowing()) {
                return
            }
            // Restarted on each show of a hidden dialog, because a reused dialog does not pass
            // through create() again.
            loadingView?.startAnimation()
            dialog!!.show()
        }

    }
}
