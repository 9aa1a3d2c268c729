/*
 * Timer callbacks that read the goal time, report a time through didEjackWith, or handle back.
 */
package com.raltarix.pea.listeners

interface ILevelTimerDelegate {

    fun getGoalTime(): Int

    fun didEjackWith(time: Int)
    fun backBtnPressed()
}
