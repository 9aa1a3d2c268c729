/*
 * Turns one treatment option into a list row. The constructor packs id, name and drawable into a
 * TreatmentOptionModel, and createViewHolder passes the holder's layout id and parent to getView.
 * bindViewHolder fills the title and icon, and a tap on the container sends that model to the
 * listener.
 */
package com.raltarix.pea.ui.treatment.recycler

import android.view.ViewGroup
import com.raltarix.pea.common.AbstractDataBinder
import com.raltarix.pea.listeners.TreatmentListener
import com.raltarix.pea.models.TreatmentOptionModel

class TreatmentOptionBinder : AbstractDataBinder<TreatmentOptionHolder> {

  private val listener: TreatmentListener
  private val model: TreatmentOptionModel

  constructor(id: Int, name: String, drawableId: Int, listener: TreatmentListener) {
    this.listener = listener
    this.model = TreatmentOptionModel(id, name, drawableId)
  }

  override fun createViewHolder(parent: ViewGroup?): TreatmentOptionHolder {
    val view = getView(TreatmentOptionHolder.layoutId, parent!!)
    return TreatmentOptionHolder(view)
  }

  override fun bindViewHolder(holder: TreatmentOptionHolder?) {
    holder?.title?.text = model.name
    holder?.imageView?.setImageResource(model.drawableId)
    holder?.container?.setOnClickListener {
      listener.onItemSelected(model)
    }
  }
}
