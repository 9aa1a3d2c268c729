/*
 * Mutable treatment option holding an id, a display name and a drawable resource id.
 */
package com.raltarix.pea.models

class TreatmentOptionModel(var id: Int, var name: String, var drawableId: Int)
