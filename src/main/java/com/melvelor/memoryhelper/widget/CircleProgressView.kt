/*
 * Draws a progress ring: a full track circle and, over it, an accent arc that starts at the top.
 * The arc's sweep is proportional to a 0–100 value passed to setProgress, which clamps the value
 * and asks for a redraw.
 */
package com.melvelor.memoryhelper.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melvelor.memoryhelper.R

class CircleProgressView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        progressPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
        trackPaint.color = ContextCompat.getColor(context, R.color.circleProgressTrack)

        trackPaint.style = Paint.Style.STROKE
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = 8f
        trackPaint.strokeWidth = 8f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // Half the stroke width is subtracted because the 8-pixel stroke straddles the outline;
        // this keeps it inside the shorter side of the view.
        val radius = minOf(width, height) / 2f - trackPaint.strokeWidth / 2f
        canvas.drawCircle(cx, cy, radius, trackPaint)
        // Progress is a percentage of a full turn, so 25 gives a 90-degree sweep.
        val sweep = progress * 360f / 100f

        // The arc starts at -90 degrees, the top of the circle, and grows clockwise; false leaves
        // out the center, so only the stroked outline is drawn.
        canvas.drawArc(
            RectF(cx - radius, cy - radius, cx + radius, cy + radius),
            -90f,
            sweep,
            false,
            progressPaint
        )
    }

    fun setProgress(value: Int) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        progress = value.coerceIn(0, 100)
        invalidate()
    }
}
