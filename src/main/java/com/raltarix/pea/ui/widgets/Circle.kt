/*
 * Draws a stroked green arc of fixed radius around the view's center, starting at the top and
 * sweeping clockwise by angle degrees. CircleAngleAnimation changes angle over time.
 */
package com.raltarix.pea.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raltarix.pea.R

class Circle(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

  private val paint: Paint
  var angle = 0f
  private val strokeWidth = 12

  init {
    paint = Paint()
    paint.isAntiAlias = true
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = strokeWidth.toFloat()
    paint.color = ContextCompat.getColor(context!!, R.color.peaGreen)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Integer division, so a width of 101 gives a centerX of 50.
    val centerY = height / 2
    val centerX = width / 2
    // The radius is in pixels and does not scale with the view's size.
    val radius = 330
    canvas.drawArc(
      RectF((centerX - radius).toFloat(),
        (centerY - radius).toFloat(),
        (centerX + radius).toFloat(),
        (centerY + radius).toFloat()),
      START_ANGLE_POINT.toFloat(),
      angle,
      false,
      paint)
  }

  companion object {
    /**
     * -90 degrees puts the arc's start at twelve o'clock.
     */
    private const val START_ANGLE_POINT = -90
  }
}
