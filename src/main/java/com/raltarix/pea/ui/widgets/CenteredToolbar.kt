package com.raltarix.pea.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.raltarix.pea.R

class CenteredToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.toolbarStyle)
  : Toolbar(context, attrs, defStyleAttr) {
  private val titleView = TextView(getContext())

  init {
    // Only one attribute is requested, so index 0 below refers to titleTextAppearance.
    val array = context.theme.obtainStyledAttributes(attrs, intArrayOf(R.attr.titleTextAppearance), defStyleAttr, 0)
    val resId = try {
      array.getResourceId(0, 0)
    } finally {
      // Recycled in finally so the array is released even if the read throws.
      array.recycle()
    }

    // Zero means no appearance was set, so the TextView's default stays.
    if (resId > 0) {
      //set the style
      titleView.setTextAppearance(resId)
    }
    addView(titleView, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    // A layout title reached Toolbar's own title view during construction; it moves here.
    title?.let { setTitle(it); super.setTitle(null) }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // Centers across the full toolbar width, not the space left beside navigation or menu items.
    // For example, width 1080 and title 300 give x = 390.
    titleView.x = (width - titleView.width).toFloat() / 2
  }

  /**
   * The title goes to the centered view, and its color is reset to white on every call. Toolbar's
   * constructor calls this for a layout title before titleView exists; that one goes to Toolbar.
   */
  override fun setTitle(title: CharSequence) {
    @Suppress("SENSELESS_COMPARISON")
    if (titleView == null) return super.setTitle(title)
    titleView.setTextColor(ContextCompat.getColor(context, R.color.white))
    titleView.text = title.toString()
  }
}
