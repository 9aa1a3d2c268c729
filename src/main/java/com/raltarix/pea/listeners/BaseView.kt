/*
 * Screen callbacks that show an error or open level one, two or three.
 */
package com.raltarix.pea.listeners

interface BaseView {

    fun showErrorMessage()
    fun openLevelOne()
    fun openLevelTwo()
    fun openLevelThree()
}
