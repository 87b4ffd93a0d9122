/*
 * Builds a message dialog with an optional title, left-aligned text and up to two buttons. Builder
 * setters store values, and create() reads them once to fill an inflated layout, wire button
 * clicks and size the window. Button taps go to private handlers, which fetch the builder's
 * listener when tapped and pass the dialog and a button constant. Unlike ImageDialog, it uses a
 * different layout, has no image or close icon, is cancelable by default and is narrower.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import app.util.ScreenUtil
import app.util.UiUtils
import com.melvelor.memoryhelper.R

/**
 * 消息对话框，带Title(选填)
 */
class MessageDialog2(context: Context?, @StyleRes themeResId: Int) :
    android.app.Dialog(context!!, themeResId) {
    /**
     * Setters return the builder for chaining and touch no views; create() may be called
     * repeatedly, and every dialog built shares the same stored listeners.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var content: CharSequence? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        /**
         * A value of 0 keeps the layout's text color for that button.
         */
        private var positiveTextColor = 0
        private var negativeTextColor = 0
        private var positiveListener: android.content.DialogInterface.OnClickListener? = null
        private var negativeListener: android.content.DialogInterface.OnClickListener? = null
        private var customView: View? = null
        private var contentViewId = 0
        /**
         * Defaults to true, so back presses close the dialog.
         */
        private var cancelable = true
        private var textSize = 15

        /**
         * The title appears only when no custom view or content layout id is set, and only if it
         * is non-empty.
         */
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        /**
         * The listener may be null: the button then shows its text but gets no click handler from
         * this builder.
         */
        fun setPositiveButton(
            positiveText: String?, listener: android.content.DialogInterface.OnClickListener?,
        ): Builder {
            this.positiveText = positiveText
            positiveListener = listener
            return this
        }

        fun setNegativeButton(
            negativeText: String?, listener: android.content.DialogInterface.OnClickListener?,
        ): Builder {
            this.negativeText = negativeText
            negativeListener = listener
            return this
        }

        /**
         * 创建
         */
        fun create(): MessageDialog2 {
            // Built before the views are wired so the click lambdas can hold it.
            val dialog = MessageDialog2(context, R.style.Dialog_Transparent)

            val inflater = LayoutInflater.from(context)
            // A different layout from ImageDialog, so the button ids here are negativeButton and
            // positiveButton.
            val layout: View = inflater.inflate(R.layout.layout_pharosgo_dialog, null)
            // 内容布局容器
            val container = layout.findViewById<LinearLayout>(R.id.pharosgo_dialog_content_ll)
            // 标题
            val titleText = layout.findViewById<TextView>(R.id.pharosgo_dialog_title_tv)
            // 内容
            val contentText = layout.findViewById<TextView>(R.id.pharosgo_dialog_content_tv)
            // 设置字体大小
            contentText.textSize = textSize.toFloat()
            val negativeBtn = layout.findViewById<TextView>(R.id.negativeButton)
            val positiveBtn = layout.findViewById<TextView>(R.id.positiveButton)
            val divider = layout.findViewById<View>(R.id.divider)
            // 按钮处理
            if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
                // Both buttons and the divider stay visible only when both texts are non-empty;
                // null and "" both count as empty.
                positiveBtn.text = positiveText
                negativeBtn.text = negativeText
                if (positiveTextColor != 0) {
                    positiveBtn.setTextColor(positiveTextColor)
                }
                if (negativeTextColor != 0) {
                    negativeBtn.setTextColor(negativeTextColor)
                }
                if (positiveListener != null) {
                    // Tapping does not dismiss; whether the dialog closes is up to the listener.
                    positiveBtn.setOnClickListener { v: View? -> onPositiveClick(this, dialog, v) }
                }
                if (negativeListener != null) {
                    negativeBtn.setOnClickListener { v: View? -> onNegativeClick(this, dialog, v) }
                }
            } else if (!TextUtils.isEmpty(positiveText)) {
                positiveBtn.text = positiveText
                if (positiveTextColor != 0) {
                    positiveBtn.setTextColor(positiveTextColor)
                }
                if (positiveListener != null) {
                    positiveBtn.setOnClickListener { v: View? ->
                        onPositiveOnlyClick(this, dialog, v)
                    }
                }
                // As the sole button, it switches to the single-button background, and the divider
                // is hidden with the other button.
                positiveBtn.setBackgroundResource(R.drawable.selector_dialog_btn_single)
                negativeBtn.visibility = View.GONE
                divider.visibility = View.GONE
            } else if (!TextUtils.isEmpty(negativeText)) {
                negativeBtn.text = negativeText
                if (negativeTextColor != 0) {
                    negativeBtn.setTextColor(negativeTextColor)
                }
                if (negativeListener != null) {
                    negativeBtn.setOnClickListener { v: View? ->
                        onNegativeOnlyClick(this, dialog, v)
                    }
                }
                negativeBtn.setBackgroundResource(R.drawable.selector_dialog_btn_single)
                positiveBtn.visibility = View.GONE
                divider.visibility = View.GONE
            }

            // A custom view wins over contentViewId, and both replace every child of the
            // container.
            if (customView != null) {
                container.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                container.addView(customView, params)
            } else {
                if (contentViewId != 0) {
                    val contentView: View = inflater.inflate(contentViewId, null)
                    container.removeAllViews()
                    container.addView(
                        contentView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                } else {
                    // This margin object is edited in place before layout, so no reassignment is
                    // needed.
                    val params = contentText.layoutParams as LinearLayout.LayoutParams
                    // 设置标题
                    if (!TextUtils.isEmpty(title)) {
                        titleText.visibility = View.VISIBLE
                        titleText.text = title
                        params.topMargin = UiUtils.dpToPx(context, 0F)
                    } else {
                        titleText.visibility = View.GONE
                        // A missing title is replaced by dpToPx(context, 30F) of top margin above
                        // the text.
                        params.topMargin = UiUtils.dpToPx(context, 30F)
                    }

                    contentText.movementMethod = LinkMovementMethod.getInstance()
                    contentText.highlightColor = Color.TRANSPARENT //去掉点击时背景色
                    contentText.setText(content)
                    // Left gravity is applied last, after the text is set, and it holds only on
                    // this plain-text path.
                    contentText.gravity = Gravity.LEFT
                }
            }

            dialog.setCancelable(cancelable)
            // The width is 75% of the screen width; for example 1080 × 0.75 gives 810, and toInt
            // truncates any fraction.
            dialog.setContentView(
                layout, ViewGroup.LayoutParams(
                    (ScreenUtil.getScreenWidth(context) * 0.75).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            return dialog
        }

        private fun onPositiveClick(
            builder: Builder,
            dialog: MessageDialog2,
            v: View?,
        ) {
            // The !! read happens at tap time, and create() attached this only when the listener
            // was non-null.
            builder.positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }

        private fun onNegativeClick(
            builder: Builder,
            dialog: MessageDialog2,
            v: View?,
        ) {
            // Reports BUTTON_NEGATIVE with the dialog as the DialogInterface.
            builder.negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onPositiveOnlyClick(
            builder: Builder,
            dialog: MessageDialog2,
            v: View?,
        ) {
            // The single-button positive path, still reported as BUTTON_POSITIVE.
            builder.positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }

        private fun onNegativeOnlyClick(
            builder: Builder,
            dialog: MessageDialog2,
            v: View?,
        ) {
            // The single-button negative path, still reported as BUTTON_NEGATIVE.
            builder.negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }
}
