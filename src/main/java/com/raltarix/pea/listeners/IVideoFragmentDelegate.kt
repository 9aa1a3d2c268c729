/*
 * A single callback, fired when the user skips the video.
 */
package com.raltarix.pea.listeners

interface IVideoFragmentDelegate {

    fun userDidSkipVideo()
}
