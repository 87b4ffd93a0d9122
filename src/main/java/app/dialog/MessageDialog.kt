/*
 * Builds a message dialog with an optional icon, title, close button and up to two buttons.
 * create() reads the builder's fields once. It sets up the icon and close button first, then picks
 * a button layout from which labels are set, then fills the body, where a custom view or layout
 * replaces the default title-and-message text. Setters return the builder for chaining, and show()
 * builds and shows a new dialog each time.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvelor.memoryhelper.R
import app.util.ScreenUtil
import app.util.UiUtils

class MessageDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {

    class MessageDialogBuilder(val context: Context) {
        private var title: String? = null
        private var message: CharSequence? = null
        var textSize = 15
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeListener: DialogInterface.OnClickListener? = null
        /**
         * 0 keeps the layout's color; any other value is applied as a color int. negativeTextColor
         * follows the same rule.
         */
        var positiveTextColor: Int = 0
        private var negativeTextColor: Int = 0
        var customView: View? = null
        var contentLayoutId: Int = 0
        var iconResId: Int = 0
        /**
         * Off by default, so back presses and outside taps do not close the dialog unless
         * setCancelable(true) is called.
         */
        private var cancelable = false
        /**
         * Shows the close icon, which dismisses the dialog without calling either listener.
         */
        var closeable = false

        @SuppressLint("WrongConstant")
        fun create(): MessageDialog {
            val dialog = MessageDialog(context, R.style.msg_dialog)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_pharosgo_dialog, null)

            val bodyView = view.findViewById<LinearLayout>(R.id.pharosgo_dialog_content_ll)
            val titleView = view.findViewById<TextView>(R.id.pharosgo_dialog_title_tv)
            val textView = view.findViewById<TextView>(R.id.pharosgo_dialog_content_tv)
            textView.textSize = textSize.toFloat()
            val negativeButton = view.findViewById<TextView>(R.id.negativeButton)
            val positiveButton = view.findViewById<TextView>(R.id.positiveButton)
            val dividerView = view.findViewById<View>(R.id.divider)
            val closeView = view.findViewById<ImageView>(R.id.closeView)
            val iconView = view.findViewById<ImageView>(R.id.iconView)
            // When there is both an icon and a title, the title gets an 8dp top margin to separate
            // it from the icon.
            if (iconResId != 0) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(iconResId)
                if (!TextUtils.isEmpty(title)) {
                    val lp = titleView.layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = UiUtils.dpToPx(context, 8f)
                    titleView.layoutParams = lp
                }
            } else {
                iconView.visibility = View.GONE
            }
            closeView.visibility = if(closeable) View.VISIBLE else View.GONE
            closeView.setOnClickListener {
                dialog.dismiss()
            }
            // Which buttons appear depends on which labels are non-empty. With both, two buttons
            // are shown. With one, only that button is shown, with another background, and the
            // other button and the divider are hidden. With neither, the layout stays as inflated.
            // Listeners are only called, so a button closes the dialog only if its listener
            // dismisses it.
            if (!TextUtils.isEmpty(this.positiveText) && !TextUtils.isEmpty(this.negativeText)) {
                positiveButton.text = this.positiveText
                negativeButton.text = this.negativeText
                if (positiveTextColor != 0) {
                    positiveButton.setTextColor(positiveTextColor)
                }
                if (negativeTextColor != 0) {
                    negativeButton.setTextColor(negativeTextColor)
                }
                if (this.positiveListener != null) {
                    positiveButton.setOnClickListener {
                        positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                }
                if (this.negativeListener != null) {
                    negativeButton.setOnClickListener {
                        negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                }
            } else if (!TextUtils.isEmpty(this.positiveText)) {
                positiveButton.text = this.positiveText
                if (positiveTextColor != 0) {
                    positiveButton.setTextColor(positiveTextColor)
                }
                if (this.positiveListener != null) {
                    positiveButton.setOnClickListener { positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
                }
                positiveButton.setBackgroundResource(R.drawable.selector_btn_text_white)
                negativeButton.visibility = View.GONE
                dividerView.visibility = View.GONE
            } else if (!TextUtils.isEmpty(this.negativeText)) {
                negativeButton.text = this.negativeText
                if (negativeTextColor != 0) {
                    negativeButton.setTextColor(negativeTextColor)
                }
                if (this.negativeListener != null) {
                    negativeButton.setOnClickListener { negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
                }
                negativeButton.setBackgroundResource(R.drawable.selector_btn_text_white)
                positiveButton.visibility = View.GONE
                dividerView.visibility = View.GONE
            }

            // The body uses customView first, then contentLayoutId, then the default text. Title
            // and message are applied only in the last case, so they are ignored when either
            // custom option is set.
            if (customView != null) {
                bodyView.removeAllViews()
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                bodyView.addView(customView, layoutParams)
            } else if (contentLayoutId != 0) {
                val contentView = inflater.inflate(contentLayoutId, null)
                bodyView.removeAllViews()
                bodyView.addView(contentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            } else {
                // Without a title, the message gets a 30dp top margin to take the title's place;
                // with a title, 0dp.
                val lp = textView.layoutParams as LinearLayout.LayoutParams
                if (!TextUtils.isEmpty(title)) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = title
                    lp.topMargin = UiUtils.dpToPx(context, 0f)
                } else {
                    titleView.visibility = View.GONE
                    lp.topMargin = UiUtils.dpToPx(context, 30f)
                }
                // Makes link spans in the message clickable and hides the press highlight on them.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.highlightColor = Color.TRANSPARENT
                textView.text = message
            }
            dialog.setCancelable(cancelable)
            // The dialog is 75% of the screen width, with height fitting its content.
            dialog.setContentView(view, ViewGroup.LayoutParams((ScreenUtil.getScreenWidth(context) * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            return dialog
        }

        fun setNegativeButton(text: String?, listener: DialogInterface.OnClickListener?): MessageDialogBuilder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setPositiveButton(text: String?, listener: DialogInterface.OnClickListener?): MessageDialogBuilder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun show(): MessageDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }

        /**
         * Stored privately and read in create(), so it must be set before show().
         */
        fun setCancelable(cancelable: Boolean): MessageDialogBuilder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Accepts styled text, so link spans made clickable in create() are kept.
         */
        fun setMessage(message: CharSequence?): MessageDialogBuilder {
            this.message = message
            return this
        }

        fun setNegativeTextColor(color: Int): MessageDialogBuilder {
            this.negativeTextColor = color
            return this
        }

        fun setTitle(title: String?): MessageDialogBuilder {
            this.title = title
            return this
        }
    }
}
