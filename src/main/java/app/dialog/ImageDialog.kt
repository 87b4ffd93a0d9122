/*
 * Builds an Android dialog with an optional image, a title and text area, a close icon and up to
 * two buttons. Builder setters only record values and return the same builder for chaining.
 * create() inflates the layout, applies those values to its views, wires the click handlers and
 * sizes the window. Each click handler looks up the builder's listener when the button is tapped
 * and passes the dialog with a DialogInterface button constant.
 */
package app.dialog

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
import androidx.annotation.StyleRes
import app.util.ScreenUtil
import app.util.UiUtils
import com.melvelor.memoryhelper.R

/**
 * A null context fails at once through the !! before the platform Dialog is constructed;
 * themeResId picks the window style, and create() passes R.style.Dialog_Transparent.
 */
class ImageDialog(context: Context?, @StyleRes themeResId: Int) :
    android.app.Dialog(context!!, themeResId) {
    /**
     * Each setter overwrites one field and returns this. Nothing reaches any view until create(),
     * so calling a setter afterwards does not change a dialog that already exists.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var content: CharSequence? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        /**
         * 0 means "not set": create() then leaves the button's text color from the layout, so the
         * value 0 itself can never be applied.
         */
        private var positiveTextColor = 0
        private var negativeTextColor = 0
        /**
         * Defaults to false, so unless setCancelable(true) is called, back presses and outside
         * taps do not close the dialog.
         */
        private var cancelable = false
        private var positiveListener: android.content.DialogInterface.OnClickListener? = null
        private var negativeListener: android.content.DialogInterface.OnClickListener? = null
        private var customView: View? = null
        private var contentViewId = 0
        private var closeVisible = false
        /**
         * 0 means no image: create() hides the image view, so it takes no space.
         */
        private var imageResId = 0
        /**
         * Used as the content TextView's textSize, which the TextView reads in sp, so 15 gives
         * 15sp.
         */
        private var textSize = 15

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        /**
         * Storing null or "" as the text counts as no positive button in create(), whatever
         * listener is passed.
         */
        fun setPositiveButton(
            positiveText: String?,
            listener: android.content.DialogInterface.OnClickListener?,
        ): Builder {
            this.positiveText = positiveText
            positiveListener = listener
            return this
        }

        fun setNegativeButton(
            negativeText: String?,
            listener: android.content.DialogInterface.OnClickListener?,
        ): Builder {
            this.negativeText = negativeText
            negativeListener = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCloseVisible(closeVisible: Boolean): Builder {
            this.closeVisible = closeVisible
            return this
        }

        fun setImageResource(res: Int): Builder {
            imageResId = res
            return this
        }

        /**
         * 创建
         */
        fun create(): ImageDialog {
            // The dialog is created first so the close and button click lambdas below can capture
            // it.
            val dialog = ImageDialog(context, R.style.Dialog_Transparent)

            val inflater = LayoutInflater.from(context)
            // Inflated with a null parent, so the root's own XML layout size is dropped;
            // setContentView at the end supplies the width.
            val layout: View = inflater.inflate(R.layout.layout_pic_dialog, null)
            // 内容布局容器
            val container = layout.findViewById<LinearLayout>(R.id.pharosgo_dialog_content_ll)
            // 标题
            val titleText = layout.findViewById<TextView>(R.id.pharosgo_dialog_title_tv)
            // 内容
            val contentText = layout.findViewById<TextView>(R.id.pharosgo_dialog_content_tv)
            contentText.textSize = textSize.toFloat()
            val negativeBtn = layout.findViewById<TextView>(R.id.btn_negative)
            val positiveBtn = layout.findViewById<TextView>(R.id.btn_positive)
            val divider = layout.findViewById<View>(R.id.divider)
            // 关闭按钮
            val closeBtn = layout.findViewById<ImageView>(R.id.close_btn)
            // 图片
            val iv_image = layout.findViewById<ImageView>(R.id.iv_image)
            // 设置图片
            if (imageResId != 0) {
                iv_image.visibility = View.VISIBLE
                iv_image.setImageResource(imageResId)
                // With an image shown, a non-empty title gets a top margin of
                // UiUtils.dpToPx(context, 8F) so it does not sit flush under the image.
                if (!TextUtils.isEmpty(title)) {
                    val titleParams = titleText.layoutParams as LinearLayout.LayoutParams
                    titleParams.topMargin = UiUtils.dpToPx(context, 8F)
                    titleText.layoutParams = titleParams
                }
            } else {
                iv_image.visibility = View.GONE
            }


            // 设置关闭按钮
            closeBtn.visibility = if (closeVisible) View.VISIBLE else View.GONE
            // The close icon dismisses directly and calls no builder listener.
            closeBtn.setOnClickListener { v: View? -> onCloseClick(dialog, v) }
            // 按钮处理
            if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
                // Four cases follow. Both texts non-empty keeps both buttons and the divider. Only
                // one non-empty hides the other button and the divider. Neither leaves all three
                // as the layout defines them. TextUtils.isEmpty treats null and "" alike.
                positiveBtn.text = positiveText
                negativeBtn.text = negativeText
                if (positiveTextColor != 0) {
                    positiveBtn.setTextColor(positiveTextColor)
                }
                if (negativeTextColor != 0) {
                    negativeBtn.setTextColor(negativeTextColor)
                }
                if (positiveListener != null) {
                    // The handler does not dismiss the dialog; the listener must call dismiss()
                    // itself if it wants the dialog to close.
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
                // The lone button takes the single-button background, which replaces the
                // two-button look.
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

            // Content has a precedence order: a custom view, then a layout id, then the title and
            // text. Only the last path touches the title, content text or their margins.
            if (customView != null) {
                container.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                container.addView(customView, params)
            } else {
                if (contentViewId != 0) {
                    // Inflated without a parent and then given explicit WRAP_CONTENT params, since
                    // the container's old children are removed first.
                    val contentView: View = inflater.inflate(contentViewId, null)
                    container.removeAllViews()
                    container.addView(
                        contentView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                } else {
                    // The margin is changed on the view's existing LayoutParams object before the
                    // first layout pass, so the change takes effect without reassigning the
                    // params.
                    val params = contentText.layoutParams as LinearLayout.LayoutParams
                    // 设置标题
                    if (!TextUtils.isEmpty(title)) {
                        titleText.visibility = View.VISIBLE
                        titleText.text = title
                        params.topMargin = UiUtils.dpToPx(context, 0F)
                    } else {
                        titleText.visibility = View.GONE
                        // Without a title, the text is pushed down by UiUtils.dpToPx(context, 30F)
                        // to fill the space the hidden title leaves.
                        params.topMargin = UiUtils.dpToPx(context, 30F)
                    }

                    // LinkMovementMethod makes ClickableSpans in the content respond to taps, and
                    // the transparent highlight stops the tapped span from flashing a background.
                    contentText.movementMethod = LinkMovementMethod.getInstance()
                    contentText.highlightColor = Color.TRANSPARENT //去掉点击时背景色
                    contentText.setText(content)
                }
            }

            dialog.setCancelable(cancelable)
            // The width is 85% of ScreenUtil.getScreenWidth, truncated; for example 1080 gives
            // 918, and the height wraps the content.
            dialog.setContentView(
                layout, ViewGroup.LayoutParams(
                    (ScreenUtil.getScreenWidth(context) * 0.85).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            return dialog
        }

        private fun onCloseClick(dialog: ImageDialog, v: View?) {
            // The clicked view is ignored; tapping only dismisses the dialog.
            dialog.dismiss()
        }

        private fun onPositiveClick(
            builder: Builder,
            dialog: ImageDialog,
            v: View?,
        ) {
            // The listener is read through !! at tap time, and create() wires this only when it
            // was non-null. It receives the dialog and BUTTON_POSITIVE.
            builder.positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }

        private fun onNegativeClick(
            builder: Builder,
            dialog: ImageDialog,
            v: View?,
        ) {
            // Same as the positive case, but it reports BUTTON_NEGATIVE to the negative listener.
            builder.negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onPositiveOnlyClick(
            builder: Builder,
            dialog: ImageDialog,
            v: View?,
        ) {
            // Used when the positive button is the only one; the listener still receives
            // BUTTON_POSITIVE.
            builder.positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }

        private fun onNegativeOnlyClick(
            builder: Builder,
            dialog: ImageDialog,
            v: View?,
        ) {
            // Used when the negative button is the only one; the listener still receives
            // BUTTON_NEGATIVE.
            builder.negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }
}
