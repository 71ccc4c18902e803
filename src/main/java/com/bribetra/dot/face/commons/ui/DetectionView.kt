/*
 * Draws one stroked, anti-aliased circle outline whose position and size come in as fractions of
 * the view rather than pixels. Callers pass a center in width/height fractions and a diameter as a
 * fraction of the width to refresh. Refresh converts these to pixels, rebuilds the cached path and
 * requests a redraw. onDraw only strokes that cached path.
 */
package com.bribetra.dot.face.commons.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.bribetra.dot.core.geometry.CircleFloat
import com.bribetra.dot.core.geometry.PointDouble
import com.bribetra.dot.core.geometry.PointFloat
import com.bribetra.dot.ui.R

class DetectionView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    companion object {

        private const val STROKE_WIDTH_DIP = 1.5f

    }

    /**
     * Stays null until the first refresh. Until then circlePath is empty and onDraw draws nothing.
     */
    private var circleInPixels: CircleFloat? = null

    private val color: Int = ContextCompat.getColor(context, R.color.dot_detection_layer)

    private val strokeWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DIP, resources.displayMetrics)

    private val circlePath: Path = Path()
    private val circlePaint: Paint = createCirclePaint()

    /**
     * The center scales by width and height separately, but the radius scales by width only. For
     * example, width 1000, height 2000, center (0.5, 0.25) and ratio 0.4 give center (500, 500)
     * and radius 200.
     */
    private fun createCircleInPixels(center: PointDouble, detectionLayerToWidthRatio: Double): CircleFloat {
        return CircleFloat.of(
                PointFloat.of((center.x * width).toFloat(), (center.y * height).toFloat()),
                (width * (detectionLayerToWidthRatio / 2)).toFloat()
        )
    }

    private fun createCirclePaint(): Paint {
        return Paint().apply {
            color = this@DetectionView.color
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPixels
            strokeCap = Paint.Cap.SQUARE
            flags = Paint.ANTI_ALIAS_FLAG
        }
    }

    /**
     * Needs circleInPixels to be set already, so it is only called from refresh. reset() clears
     * the previous circle so only the current one is stroked.
     */
    private fun redefineCirclePath() {
        circlePath.apply {
            reset()
            addCircle(circleInPixels!!.center.x, circleInPixels!!.center.y, circleInPixels!!.radius, Path.Direction.CW)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(circlePath, circlePaint)
    }

    /**
     * Width and height are read at call time. Before layout both are 0, so the circle becomes
     * radius 0 at the origin.
     */
    fun refresh(center: PointDouble, detectionLayerToWidthRatio: Double) {
        circleInPixels = createCircleInPixels(center, detectionLayerToWidthRatio)
        redefineCirclePath()
        invalidate()
    }

}
