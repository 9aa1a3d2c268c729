/*
 * Receives the treatment option the user selects; the model may be null.
 */
package com.raltarix.pea.listeners

import com.raltarix.pea.models.TreatmentOptionModel

interface TreatmentListener {

    fun onItemSelected(model: TreatmentOptionModel?)
}
