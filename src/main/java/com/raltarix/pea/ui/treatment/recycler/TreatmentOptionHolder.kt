package com.raltarix.pea.ui.treatment.recycler

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R

class TreatmentOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  /**
   * Views are looked up once per holder. The lookup throws if the layout lacks one of these ids or
   * uses another view type.
   */
  var title: AppCompatTextView = itemView.findViewById(R.id.optionsTitle)
  var imageView: AppCompatImageView = itemView.findViewById(R.id.optionsImage)
  var container: ConstraintLayout = itemView.findViewById(R.id.optionsItemContainer)

  companion object {
    val layoutId: Int
      get() = R.layout.item_treatment_option
  }

}
