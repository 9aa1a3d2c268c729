/*
 * Turns a selected treatment option into navigation by mapping the model's id to one of the view's
 * screen-opening calls.
 */
package com.raltarix.pea.ui.treatment

import com.raltarix.pea.listeners.TreatmentListener
import com.raltarix.pea.listeners.TreatmentOptionView
import com.raltarix.pea.models.TreatmentOptionModel

class TreatmentOptionPresenter(private val view: TreatmentOptionView) {
    /**
     * The getter builds a new listener object each time treatmentListener is read.
     */
    val treatmentListener: TreatmentListener
        get() = object : TreatmentListener {
            override fun onItemSelected(model: TreatmentOptionModel?) {
                // Ids 0 to 4 each pick one screen. A null model, or any other id, matches no
                // branch and does nothing.
                when (model?.id) {
                    0 -> view.startKegelsScreen()
                    1 -> view.startSpraysScreen()
                    2 -> view.startMethodScreen()
                    3 -> view.startMeditationScreen()
                    4 -> view.startAntiDepressantsScreen()
                }
            }
        }
}
