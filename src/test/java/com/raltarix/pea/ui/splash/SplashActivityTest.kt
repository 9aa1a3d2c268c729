/*
 * Checks that the splash shows the app name and launches StartActivity after a delay. Pressing
 * back during the wait stops that launch.
 */
package com.raltarix.pea.ui.splash

import android.view.ViewGroup
import android.widget.TextView
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class SplashActivityTest : AppTest() {

    @Test
    fun opensStartAfterTwoSecondsUnlessBackIsPressed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create()
        // Creation alone starts nothing; the launch comes later.
        assertNull(nextStarted())
        val content = splash.start().resume().visible().get().findViewById<ViewGroup>(android.R.id.content)
        assertEquals(app.getString(R.string.app_name), (content.getChildAt(0) as TextView).text)
        // Waits in real time past the two-second delay.
        Thread.sleep(2500)
        assertEquals(StartActivity::class.java.name, nextStarted()!!.component!!.className)

        // A second splash left with back before its delay ends launches nothing.
        Robolectric.setupActivity(SplashActivity::class.java).onBackPressed()
        Thread.sleep(2500)
        assertNull(nextStarted())
    }
}
