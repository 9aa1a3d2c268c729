/*
 * Animates a Circle's sweep by linear interpolation from the angle it held when this animation was
 * built.
 */
package com.raltarix.pea.ui.widgets

import android.view.animation.Animation
import android.view.animation.Transformation

class CircleAngleAnimation(private val circle: Circle, newAngle: Int) : Animation() {
  private val oldAngle: Float
  private val newAngle: Float

  init {
    this.oldAngle = circle.angle
    this.newAngle = newAngle.toFloat()
  }

  override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
    // For example, going from 0 to 360 at time 0.25 gives 90.
    val angle = oldAngle + (newAngle - oldAngle) * interpolatedTime
    circle.angle = angle
    circle.requestLayout()
  }

}
