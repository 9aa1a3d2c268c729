/*
 * Callbacks from a level intro that start progress, a video or the level.
 */
package com.raltarix.pea.listeners

interface ILevelIntroDelegate {

    fun userShouldStartProgress()

    fun userShouldStartVideo()

    fun userShouldStartLevel()
}
