package com.raltarix.pea.listeners

interface ILevelTimerDelegate {

    fun getGetGoalTime(): Int

    fun didEjackWith(time: Int)
    fun backBtnPressed()
}
