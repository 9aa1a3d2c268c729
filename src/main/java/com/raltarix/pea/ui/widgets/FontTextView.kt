/*
 * A text view that reads its font attribute and hands it to FontUtils.applyAttrFont, defaulting to
 * 1.
 */
package com.raltarix.pea.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.raltarix.pea.R
import com.raltarix.pea.utils.font.FontUtils

class FontTextView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
  : AppCompatTextView(context!!, attrs, defStyleAttr) {

  init {
    // This is skipped in the layout editor and when there are no attributes, so then no font is
    // applied.
    if (attrs != null && !isInEditMode) {
      this.context.obtainStyledAttributes(attrs, R.styleable.FontTextView).apply {
        try {
          FontUtils.applyAttrFont(this@FontTextView, getInt(0, 1))
        } finally {
          recycle()
        }
      }
    }
  }
}
