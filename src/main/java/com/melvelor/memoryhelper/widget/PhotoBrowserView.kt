/*
 * Shows a drawable scaled to the view's width and centered, and lets the user pan it with one
 * finger and pinch-zoom it with two, all through one Matrix applied in MATRIX scale type. A new
 * image or a size change re-fits it. onTouchEvent moves or scales imageMatrix, computeBoundsOffset
 * returns the translation that centers the image or closes gaps, and updateImageMatrix applies the
 * result. updateImageMatrix also records whether the image touches the left or right edge. Those
 * flags, with pageIndex and pageCount, decide when a drag is released to the parent. Lifting the
 * second finger clamps the scale and animates into place.
 */
package com.melvelor.memoryhelper.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.sqrt

class PhotoBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * minScale/maxScale and minZoom/maxZoom are computed from the same fit scale with the same
     * coefficients.
     */
    private var minScale: Float = 0.toFloat()
    private var maxScale: Float = 0.toFloat()
    private var minZoom: Float = 0.toFloat()
    private var maxZoom: Float = 0.toFloat()
    private var pinchThreshold: Float = 0.toFloat()
    private var mode: MODE = MODE.NONE
    /**
     * The working matrix that gestures edit in place; updateImageMatrix hands it, or an animation
     * frame, to the view.
     */
    private var imageMatrix: Matrix = Matrix()
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var lastTouch: PointF = PointF()
    /**
     * The midpoint of the two fingers, captured at the second touch and used as the pivot for
     * pinching and for the clamp animation.
     */
    private var pivot: PointF = PointF()
    private var fitScale: Float = 0.toFloat()
    private var currentScale: Float = 0.toFloat()
    private var gestureDetector: GestureDetector? = null
    private var lastPinchDistance: Float = 0.toFloat()
    /**
     * Raised while a clamp animation runs; it is cleared when the animation ends and whenever a
     * new image is set.
     */
    private var pendingFit: Boolean = false
    private var animating: Boolean = false

    // Set by the pager that shows this view, so edge drags can be handed back to it.
    var pageIndex: Int = 0
    var pageCount: Int = 0
    private var atLeftEdge: Boolean = false
    private var atRightEdge: Boolean = false
    /**
     * These are snapshots of the edge flags taken at ACTION_DOWN, so whether a drag is released
     * depends on where it began.
     */
    private var startedAtLeftEdge: Boolean = false
    private var startedAtRightEdge: Boolean = false

    private var imageBounds: RectF = RectF()
    /**
     * The horizontal extent of the image right after fitting, which updateImageMatrix compares
     * against.
     */
    private var imageLeft: Float = 0.toFloat()
    private var imageRight: Float = 0.toFloat()

    init {
        // The image matrix is only applied in matrix mode.
        scaleType = ScaleType.MATRIX
    }

    companion object {
        private const val MIN_ZOOM_COEFFICIENT = 0.1f
        private const val MAX_ZOOM_COEFFICIENT = 10f
        private const val MILLIS_IN_SEC = 1000
        private const val ZOOM_INCREASE_COEFFICIENT = 2f
        private const val ZOOM_DECREASE_COEFFICIENT = 2f
    }

    /**
     * Every image setter clears pendingFit and re-fits, so zoom and pan never carry over to a new
     * image.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        pendingFit = false
        fitImageToView()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        pendingFit = false
        fitImageToView()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        pendingFit = false
        fitImageToView()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        pendingFit = false
        fitImageToView()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A fit skipped before the first measure, or made for another size, is done again.
        val resized = viewWidth != measuredWidth || viewHeight != measuredHeight
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // For example, a first measure from 0 × 0 to 1080 × 1920 counts as resized and triggers
        // the fit.
        if (resized) fitImageToView()
    }

    /**
     * Scale the image to the view width and center it.
     */
    private fun fitImageToView() {
        imageMatrix.reset()
        // Without an image there is nothing to fit; the matrix has already been reset.
        val drawable = drawable ?: return

        // No fit happens before measurement; onMeasure fits once the size is known.
        if (viewWidth == 0 || viewHeight == 0) return

        imageWidth = drawable.intrinsicWidth
        imageHeight = drawable.intrinsicHeight

        // Only the width decides the fit: a 2160-pixel-wide image in a 1080-pixel view gives
        // fitScale 0.5, a minimum of 0.05 and a maximum of 5.
        val scaleX = viewWidth.toFloat() / imageWidth.toFloat()

        fitScale = scaleX
        minScale = scaleX * MIN_ZOOM_COEFFICIENT
        maxScale = scaleX * MAX_ZOOM_COEFFICIENT
        minZoom = scaleX * MIN_ZOOM_COEFFICIENT
        maxZoom = scaleX * MAX_ZOOM_COEFFICIENT

        currentScale = fitScale
        imageMatrix.postScale(fitScale, fitScale)

        // After width fitting, dx is 0. A shorter image is centered vertically: a 540-pixel-high
        // result in a 1920-pixel view gets dy 690. A taller one stays top-aligned.
        val values = computeBoundsOffset(imageMatrix)

        imageLeft = values[0]
        imageRight = imageLeft + imageWidth * fitScale
        imageMatrix.postTranslate(values[0], values[1])
        updateImageMatrix(imageMatrix)
    }

    /**
     * Compute dx/dy adjustments after scaling or translating.
     *
     * Keeps image centered when zoomed out.
     * Prevents gaps when zoomed in.
     */
    private fun computeBoundsOffset(matrix: Matrix): Array<Float> {
        var dx = 0f
        var dy = 0f

        // The offsets are measured from the image's own rectangle mapped through the matrix; the
        // caller applies them with postTranslate.
        val rect = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())

        matrix.mapRect(rect)

        val height = rect.height()
        val width = rect.width()

        if (width <= viewWidth) {
            // For example, a 500-pixel-wide image at left 100 in a 1080-pixel view gets dx 290 −
            // 100 = 190.
            dx = ((viewWidth - width) / 2f) - rect.left
        } else if (width > viewWidth) {
            // When both sides overflow, no shift is needed. A gap on the right is closed by moving
            // the right edge to the view's edge, and a gap on the left by moving the left edge to
            // 0.
            if (rect.left < 0f && rect.right > viewWidth) dx = 0f
            else if (rect.left < 0f) dx = viewWidth - rect.right
            else if (rect.right > viewWidth) dx = -rect.left
        }

        if (height <= viewHeight) {
            dy = ((viewHeight - height) / 2f) - rect.top
        } else if (height > viewHeight) {
            if (rect.top < 0f && rect.bottom > viewHeight) dy = 0f
            else if (rect.top < 0f) dy = viewHeight - rect.bottom
            else if (rect.bottom > viewHeight) dy = -rect.top
        }

        return arrayOf(dx, dy)
    }

    /**
     * Animate transition between matrices using ValueAnimator.
     */
    private fun animateToMatrix(
        dScale: Float,
        dTransX: Float,
        dTransY: Float,
        pivotX: Float,
        pivotY: Float,
        startMatrix: Matrix,
        endMatrix: Matrix,
        duration: Int = MILLIS_IN_SEC / 5
    ) {
        animating = true

        val tempMatrix = Matrix()

        // The frame scale runs from 1 toward dScale: with dScale 0.8 the diff is 0.2, so halfway
        // gives 0.9. With dScale 1 the diff is 0 and the scale stays 1.
        val diff = abs(1 - dScale)

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.setDuration(duration.toLong())
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->

            val value = animation.animatedValue as Float

            val scale =
                (if (dScale > 1) 1 + (diff * value) else 1 - (diff * value))

            val tx = dTransX * value
            val ty = dTransY * value

            // Each frame rebuilds from startMatrix instead of compounding earlier frames. Its
            // scale-then-translate order matches how the caller built endMatrix, so at value 1 the
            // frame equals the end state.
            tempMatrix.set(startMatrix)
            tempMatrix.postScale(scale, scale, pivotX, pivotY)
            tempMatrix.postTranslate(tx, ty)
            updateImageMatrix(tempMatrix)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                pendingFit = false
                // The exact end matrix is applied last, so the final state does not depend on the
                // last frame's value.
                updateImageMatrix(endMatrix)
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.start()
    }

    /**
     * Central method for applying matrix updates.
     */
    private fun updateImageMatrix(matrix: Matrix) {

        imageBounds.set(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
        matrix.mapRect(imageBounds)

        // The left edge counts as reached when it is back at its fitted position, or when the
        // image is zoomed away from the fit scale and its left is exactly 0. The right edge is
        // tested the same way against the fitted right or the view width.
        atLeftEdge = imageBounds.left == imageLeft || (currentScale != fitScale && imageBounds.left == 0f)
        atRightEdge = (imageBounds.right == imageRight || (currentScale != fitScale && imageBounds.right == viewWidth.toFloat()))

        setImageMatrix(matrix)
    }

    /**
     * Distance between two fingers used for pinch zoom.
     */
    private fun getPointerDistance(event: MotionEvent): Float {
        // With fewer than two pointers the second index lookup throws; the exception is caught and
        // 0 is returned.
        try {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)

            return sqrt((x * x + y * y).toDouble()).toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0f
    }

    /**
     * Midpoint used as pinch zoom pivot.
     */
    private fun computeMidpoint(point: PointF, event: MotionEvent) {
        // This is the plain average of the first two pointers: (100, 200) and (300, 400) give
        // (200, 300).
        var x = event.getX(0) + event.getX(1)
        var y = event.getY(0) + event.getY(1)

        x /= 2
        y /= 2

        point.set(x, y)
    }

    /**
     * Touch handling for drag and pinch zoom.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // Masking removes the pointer index bits, so secondary-pointer actions match their
            // base constants.
            when (event.action and MotionEvent.ACTION_MASK) {

                MotionEvent.ACTION_UP -> mode = MODE.NONE

                MotionEvent.ACTION_DOWN -> {
                    startedAtLeftEdge = atLeftEdge
                    startedAtRightEdge = atRightEdge

                    // The parent is kept from intercepting, so the view owns the gesture until an
                    // edge drag releases it.
                    parent.requestDisallowInterceptTouchEvent(true)
                    mode = MODE.DRAG
                    lastTouch.set(event.x, event.y)
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    lastPinchDistance =
                        getPointerDistance(event)
                    computeMidpoint(pivot, event)

                    // Below the threshold the mode stays DRAG, so two close fingers keep panning.
                    if (lastPinchDistance >= pinchThreshold) mode = MODE.ZOOM
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    mode = MODE.DRAG

                    var scaleFactor = 1f

                    // With maxScale 5 and currentScale 6, scaleFactor is 5/6 ≈ 0.83 and
                    // currentScale becomes 5; in range it stays 1.
                    if (currentScale < minScale) {
                        scaleFactor = minScale / currentScale
                        currentScale = minScale
                    } else if (currentScale > maxScale) {
                        scaleFactor = maxScale / currentScale
                        currentScale = maxScale
                    }

                    val startMatrix = Matrix()
                    // This copy keeps the pre-clamp state as the animation's start, because
                    // imageMatrix is changed into the end state below.
                    startMatrix.set(imageMatrix)

                    imageMatrix.postScale(scaleFactor, scaleFactor, pivot.x, pivot.y)

                    val values = computeBoundsOffset(imageMatrix)
                    imageMatrix.postTranslate(values[0], values[1])

                    animateToMatrix(
                        scaleFactor,
                        values[0],
                        values[1],
                        pivot.x,
                        pivot.y,
                        startMatrix,
                        imageMatrix
                    )

                    // animateToMatrix has already set animating, so pendingFit is raised only if
                    // the animation has not ended by this point.
                    if (animating) pendingFit = true
                }

                MotionEvent.ACTION_MOVE -> {
                    // This is computed on every move and is 0 while only one finger is down.
                    val distance = getPointerDistance(event)

                    if (mode == MODE.DRAG) {
                        val dx = event.x - lastTouch.x

                        // The drag moves right from a drag that began at the left edge, and this
                        // is not the first page, so the parent may intercept it and page back.
                        if (startedAtLeftEdge && dx > 0 && pageIndex != 0) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }

                        // This is the mirror case: a leftward drag that began at the right edge,
                        // not on the last page, is released so the parent can page forward.
                        if (startedAtRightEdge && dx < 0 && pageIndex != pageCount - 1) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }

                        // Pans by the finger's move, kept within the view's bounds.
                        imageMatrix.postTranslate(dx, event.y - lastTouch.y)
                        // For example, an image 2000 wide at left 0 dragged 50 to the right gets a
                        // −50 correction, so it stays put.
                        val values = computeBoundsOffset(imageMatrix)
                        imageMatrix.postTranslate(values[0], values[1])
                        updateImageMatrix(imageMatrix)
                        lastTouch.set(event.x, event.y)
                    }

                    if (distance >= pinchThreshold && mode == MODE.ZOOM) {
                        // The ratio is relative to the distance at the last applied step, not at
                        // the start of the pinch.
                        var scaleStep = distance / lastPinchDistance

                        if (scaleStep > 1f) {
                            val coefficient =
                                ZOOM_INCREASE_COEFFICIENT
                            // Growth is halved: going from 200 to 300 pixels turns a ratio of 1.5
                            // into 1.25.
                            scaleStep = 1f + (scaleStep - 1f) / coefficient
                        } else if (scaleStep < 1f) {
                            val coefficient =
                                ZOOM_DECREASE_COEFFICIENT

                            // Shrinking is halved too: going from 200 to 150 pixels turns a ratio
                            // of 0.75 into 0.875.
                            scaleStep = 1f - abs((scaleStep - 1f) / coefficient)
                        }

                        val totalScale = currentScale * scaleStep

                        if (totalScale in minZoom..maxZoom) {
                            currentScale = totalScale

                            imageMatrix.postScale(
                                scaleStep,
                                scaleStep,
                                pivot.x,
                                pivot.y
                            )

                            lastPinchDistance = distance
                            updateImageMatrix(imageMatrix)
                        } else {
                            // An overshoot snaps to the limit: with maxZoom 5, currentScale 4.8
                            // and a step of 1.25, the total of 6 is replaced by a step of 5/4.8 ≈
                            // 1.042.
                            if (totalScale > maxZoom) {
                                scaleStep = maxZoom / currentScale
                                currentScale = maxZoom

                                imageMatrix.postScale(
                                    scaleStep,
                                    scaleStep,
                                    pivot.x,
                                    pivot.y
                                )

                                lastPinchDistance = distance
                                updateImageMatrix(imageMatrix)
                            } else if (totalScale < minZoom) {
                                // This is the same snapping at the lower limit; if the scale
                                // already sits at minZoom, the step is 1 and nothing changes.
                                scaleStep = minZoom / currentScale
                                currentScale = minZoom

                                imageMatrix.postScale(
                                    scaleStep,
                                    scaleStep,
                                    pivot.x,
                                    pivot.y
                                )

                                lastPinchDistance = distance
                                updateImageMatrix(imageMatrix)
                            }
                        }
                    }
                }
                else -> {
                }
            }
        } catch (e: IllegalArgumentException) {
            // This catches pointer-index errors, such as those from computeMidpoint, so one bad
            // event doesn't end touch handling.
            e.printStackTrace()
        }

        // A detector, when one is set, decides whether the event is consumed; otherwise the view
        // consumes it. The matrix handling above runs first.
        return gestureDetector?.onTouchEvent(event) ?: true
    }

    /**
     * Gesture state: ACTION_DOWN enters DRAG, a second finger far enough away enters ZOOM, lifting
     * it returns to DRAG, and ACTION_UP resets to NONE.
     */
    enum class MODE {
        NONE,
        /** When i am just browsing thru the picture */
        DRAG,
        ZOOM
    }
}
