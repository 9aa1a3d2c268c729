package com.raltarix.pea.ui.treatment.recycler

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R

class TreatmentOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  /**
   * Views are looked up once per holder. A cast throws if the layout lacks one of these ids or
   * uses another view type.
   */
  var title = itemView.findViewById<View>(R.id.optionsTitle) as AppCompatTextView
  var imageView = itemView.findViewById<View>(R.id.optionsImage) as AppCompatImageView
  var container = itemView.findViewById<View>(R.id.optionsItemContainer) as ConstraintLayout

  companion object {
    val layoutId: Int
      get() = R.layout.item_treatment_option
  }

}
