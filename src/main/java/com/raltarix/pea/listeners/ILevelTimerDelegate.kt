package com.raltarix.pea.listeners

interface ILevelTimerDelegate {

    /**
     * A property despite its get prefix; implementers supply it through a getter.
     */
    val getGoalTime: Int

    fun didEjackWith(time: Int)
    fun backBtnPressed()
}
