/*
 * Supplies the success screen's nullable time and its body text, and handles the HQ and flyout
 * navigation.
 */
package com.raltarix.pea.listeners

interface ISuccessDelegate {

    fun getSuccessTimeLong(): Long?

    fun getSuccessBodyString(): String

    fun userShouldGoBackToHQ()

    fun userSelectFlyout()
}
