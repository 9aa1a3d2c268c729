/*
 * Navigation callbacks, one for each of five treatment screens.
 */
package com.raltarix.pea.listeners

interface TreatmentOptionView {

    fun startMethodScreen()
    fun startMeditationScreen()
    fun startKegelsScreen()
    fun startSpraysScreen()
    fun startAntiDepressantsScreen()
}
