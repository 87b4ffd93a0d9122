/*
 * Draws a spinning loading indicator: an optional translucent rounded rectangle over the whole
 * view, and a white round-capped arc inside a centered square. startAnimation runs an endlessly
 * repeating animator and posts each fraction through a Handler shared by every instance. updateArc
 * rebuilds the arc path from that fraction and redraws. onMeasure sizes both rectangles and the
 * stroke, so an arc built before the first measure uses an empty rectangle. Detaching from the
 * window stops the animator.
 */
package com.melvelor.memoryhelper.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.util.UiUtils

class LoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val backgroundRect: RectF = RectF()
    private val backgroundPaint: Paint = Paint()
    private val cornerRadius: Float = UiUtils.dpToPxF(context, 6f)

    private val arcRect: RectF = RectF()
    private val arcPaint: Paint = Paint()
    private val arcPath: Path = Path()

    private var showBackground: Boolean = true
    private var animator: ValueAnimator? = null

    init {
        backgroundPaint.isAntiAlias = true
        // An alpha of 178 out of 255 keeps the background about 70 percent opaque.
        backgroundPaint.color = Color.argb(178, 72, 81, 94)

        arcPaint.isAntiAlias = true
        arcPaint.color = Color.WHITE
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.strokeJoin = Paint.Join.ROUND
    }

    /**
     * The progress increasing.
     *
     * @param fraction The fraction returned from ValueAnimator.
     */
    fun updateArc(fraction: Float) {
        arcPath.reset()

        // At fraction 0 the sweep is a full circle, at 0.25 it is 180 degrees and at 0.5 it is
        // zero. Past 0.5 it turns negative, so the arc grows back in the other direction. The
        // start angle turns four full circles per cycle: 270 + 0.25 × 1440 = 630 degrees, which is
        // 270 again.
        val sweep = 360f - fraction * 360f * 2f
        val start = 270f + fraction * 360f * 4f
        // Passing true starts a new contour, so after the reset the path holds only this one arc.
        arcPath.arcTo(arcRect, start, sweep, true)

        invalidate()
    }

    companion object {

        /**
         * It is created lazily on first use and shared by all instances; a Handler made with no
         * arguments posts to the looper of the thread that first touches it.
         */
        private val handler by lazy { Handler() }

    }

    fun setShowBackground(show: Boolean) {
        this.showBackground = show
        invalidate()
    }

    fun startAnimation() {
        // A running animator is stopped first, so only one keeps repeating.
        stopAnimation()
        // One cycle lasts 3.5 seconds and restarts forever; the decelerating interpolator makes
        // each cycle start fast and end slow.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3500L
            repeatCount = ValueAnimator.INFINITE
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // Each value is posted to the handler instead of being applied inside the
                // listener.
                LoadingView.handler.post { updateArc(fraction) }
            }
            start()
        }
    }

    /**
     * Only a running animator is cancelled; the instance stays in the field until the next
     * startAnimation replaces it.
     */
    private fun stopAnimation() {
        animator?.let {
            if (it.isRunning) {
                it.cancel()
                it.end()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBackground) {
            canvas.drawRoundRect(
                backgroundRect,
                cornerRadius,
                cornerRadius,
                backgroundPaint
            )
        }
        canvas.drawPath(arcPath, arcPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        backgroundRect.set(0f, 0f, width, height)

        // The arc is drawn in a centered square
        val arcSize = width * 0.4f
        // The arc size follows the width only: a 100 × 200 view gives a 40-pixel square at left
        // 30, top 80.
        val arcLeft = (width - arcSize) / 2f
        val arcTop = (height - arcSize) / 2f
        val arcRight = arcLeft + arcSize
        val arcBottom = arcTop + arcSize
        arcRect.set(arcLeft, arcTop, arcRight, arcBottom)

        // The stroke width is a tenth of the arc size, which is 4 pixels in the example above.
        arcPaint.strokeWidth = arcSize * 0.1f
    }
}
