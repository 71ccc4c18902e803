/*
 * Dims the whole view except for a circular window and strokes an outline around that window.
 * setup stores the diameter-to-width ratio, and reset places the circle at the view center and
 * rebuilds both paths. animate then scales and moves that circle together over a given duration.
 * The candidate-selection methods only swap the outline's color and stroke width. setup must come
 * before reset or animate, because the ratio is unwrapped with !! and placeholderPixels is
 * lateinit.
 */
package com.bribetra.dot.face.commons.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.bribetra.dot.core.geometry.CircleFloat
import com.bribetra.dot.core.geometry.PointFloat
import com.bribetra.dot.ui.R

class PlaceholderView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    companion object {

        private const val STROKE_WIDTH_DIP = 3f

        /**
         * For example, 3 dip becomes 3.99 dip, which on a density-2 screen is 6 px against 7.98
         * px.
         */
        private const val CANDIDATE_SELECTION_TO_DEFAULT_STROKE_WIDTH_RATIO = 1.33f

    }

    /**
     * Stays null until setup. Calling reset earlier throws at the !! unwrap.
     */
    private var placeholderToWidthRatio: Double? = null
    /**
     * Replaced whole on every change, never mutated. Reading it before the first reset throws.
     */
    private lateinit var placeholderPixels: CircleFloat

    private val color: Int = ContextCompat.getColor(context, R.color.dot_placeholder)
    private val candidateSelectionColor: Int = ContextCompat.getColor(context, R.color.dot_placeholder_candidate_selection)

    private val strokeWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DIP, resources.displayMetrics)
    private val candidateSelectionStrokeWidthPixels: Float = strokeWidthPixels * CANDIDATE_SELECTION_TO_DEFAULT_STROKE_WIDTH_RATIO

    private val circlePath: Path = Path()
    private val circlePaint: Paint = createCirclePaint()

    /**
     * A full-view rectangle with a circular hole, filled with the overlay color.
     */
    private val overlayPath: Path = Path()
    private val overlayPaint: Paint = createOverlayPaint()

    /**
     * The center is always the middle of the given size, and the radius uses the width only. For
     * example, 1080 by 1920 with ratio 0.8 gives center (540, 960) and radius 432.
     */
    private fun calculatePlaceholderPixels(widthPixels: Int, heightPixels: Int): CircleFloat {
        return CircleFloat.of(
                PointFloat.of((widthPixels.toFloat() / 2), (heightPixels.toFloat() / 2)),
                (widthPixels * (placeholderToWidthRatio!! / 2)).toFloat()
        )
    }

    private fun createCirclePaint(): Paint {
        return Paint().apply {
            color = this@PlaceholderView.color
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPixels
            strokeCap = Paint.Cap.SQUARE
            flags = Paint.ANTI_ALIAS_FLAG
        }
    }

    private fun createOverlayPaint(): Paint {
        return Paint().apply {
            color = ContextCompat.getColor(context, R.color.dot_placeholder_overlay)
        }
    }

    /**
     * The circle winds counter-clockwise, opposite to the clockwise rectangle. Under the default
     * winding fill rule their windings cancel inside the circle, which leaves it as an unpainted
     * hole.
     */
    private fun defineInnerPartOfOverlayPath(placeholderPixels: CircleFloat) {
        overlayPath.addCircle(placeholderPixels.center.x, placeholderPixels.center.y, placeholderPixels.radius, Path.Direction.CCW)
    }

    private fun defineOuterPartOfOverlayPath() {
        overlayPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
    }

    private fun redefineCirclePath(placeholderPixels: CircleFloat) {
        circlePath.apply {
            reset()
            addCircle(placeholderPixels.center.x, placeholderPixels.center.y, placeholderPixels.radius, Path.Direction.CW)
        }
    }

    /**
     * The reset is needed because addRect and addCircle append. Without it, old holes and
     * rectangles would pile up with each animation frame.
     */
    private fun redefineOverlayPath(placeholderPixels: CircleFloat) {
        overlayPath.apply {
            reset()
            defineOuterPartOfOverlayPath()
            defineInnerPartOfOverlayPath(placeholderPixels)
        }
    }

    private fun redefinePaths() {
        redefineCirclePath(placeholderPixels)
        redefineOverlayPath(placeholderPixels)
    }

    private fun updateCenterCoordinateX(coordinateX: Float) {
        placeholderPixels = CircleFloat.of(PointFloat.of(coordinateX, placeholderPixels.center.y), placeholderPixels.radius)
    }

    private fun updateCenterCoordinateY(coordinateY: Float) {
        placeholderPixels = CircleFloat.of(PointFloat.of(placeholderPixels.center.x, coordinateY), placeholderPixels.radius)
    }

    private fun updateRadius(radius: Float) {
        placeholderPixels = CircleFloat.of(placeholderPixels.center, radius)
    }

    fun activateCandidateSelectionStyle() {
        circlePaint.color = candidateSelectionColor
        circlePaint.strokeWidth = candidateSelectionStrokeWidthPixels
        invalidate()
    }

    /**
     * Runs three animators from the current values with a shared duration. They animate radius to
     * radius times targetScale, and x and y by the given offsets. For example, radius 432 with
     * targetScale 0.5 animates from 432 to 216. Only the radius listener rebuilds the paths and
     * posts a redraw. Center changes written by the x and y listeners become visible when the
     * radius listener next fires.
     */
    fun animate(targetScale: Float, translationX: Float, translationY: Float, durationMilliseconds: Long) {
        AnimatorSet().apply {
            playTogether(ValueAnimator.ofFloat(placeholderPixels.radius, placeholderPixels.radius * targetScale).apply {
                addUpdateListener {
                    updateRadius(animatedValue as Float)
                    redefinePaths()
                    postInvalidateOnAnimation()
                }
            })
            playTogether(ValueAnimator.ofFloat(placeholderPixels.center.x, placeholderPixels.center.x + translationX).apply {
                addUpdateListener {
                    updateCenterCoordinateX(animatedValue as Float)
                }
            })
            playTogether(ValueAnimator.ofFloat(placeholderPixels.center.y, placeholderPixels.center.y + translationY).apply {
                addUpdateListener {
                    updateCenterCoordinateY(animatedValue as Float)
                }
            })
            duration = durationMilliseconds
            start()
        }
    }

    fun deactivateCandidateSelectionStyle() {
        circlePaint.color = color
        circlePaint.strokeWidth = strokeWidthPixels
        invalidate()
    }

    /**
     * The overlay is drawn first so the outline sits on top of the dimmed area.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(overlayPath, overlayPaint)
        canvas.drawPath(circlePath, circlePaint)
    }

    /**
     * Uses the current width and height, so it only gives a real circle after layout. It rebuilds
     * the paths but does not itself request a redraw.
     */
    fun reset() {
        placeholderPixels = calculatePlaceholderPixels(width, height)

        redefinePaths()
    }

    fun setup(placeholderToWidthRatio: Double) {
        this.placeholderToWidthRatio = placeholderToWidthRatio

        reset()
    }

}
