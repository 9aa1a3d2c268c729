/*
 * Opens MainActivity and clicks each home tile in turn, checking that the next started activity is
 * the one paired with that tile.
 */
package com.raltarix.pea.ui.home

import android.view.View
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.progress.ProgressActivity
import com.raltarix.pea.ui.slides.SlideShowActivity
import com.raltarix.pea.ui.training.TrainingActivity
import com.raltarix.pea.ui.treatment.TreatmentOptionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class HomeFragmentTest : AppTest() {

    @Test
    fun tilesOpenTheirScreens() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        // Runs the work posted on the main looper, such as a pending fragment transaction, before
        // the tiles are looked up.
        idle()
        for ((tile, opened) in listOf(
            R.id.homeProgress to ProgressActivity::class.java,
            R.id.homePrematureContainer to SlideShowActivity::class.java,
            R.id.homeTreatmentOptions to TreatmentOptionActivity::class.java,
            R.id.homeTrainingBtn to TrainingActivity::class.java)) {
            activity.findViewById<View>(tile).performClick()
            // nextStarted removes the intent it returns, so each check sees only that tile's
            // start.
            assertEquals(opened.name, nextStarted()!!.component!!.className)
        }
    }
}
