/*
 * Follows level three from start to finish: the progress link, a goal in minutes, the skipped
 * video, pausing and resuming the count-up, the total pushed in seconds, the offer dialog, and
 * closing with level three done. A second test checks that a recreated success screen keeps the
 * stored time.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.raltarix.pea.R
import com.raltarix.pea.ui.progress.ProgressActivity
import com.raltarix.pea.ui.training.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class LevelThreeActivityTest : LevelFlowTest() {

    @Test
    fun levelThreeRunsFromGoalToFinalTrainingDone() {
        Robolectric.setupActivity(TrainingActivity::class.java) // seeds the level rows
        val uid = signUp()
        val first = Robolectric.setupActivity(LevelThreeActivity::class.java)
        // This button opens ProgressActivity and finishes the screen.
        first.click(R.id.trackProgressButton)
        assertEquals(ProgressActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(first.isFinishing)

        // A fresh screen is needed, because the first one is finishing.
        val a = Robolectric.setupActivity(LevelThreeActivity::class.java)
        assertEquals("Begin Final Training", a.text(R.id.button_start_text))
        a.click(R.id.button_start)
        a.findViewById<EditText>(R.id.goal_text_field).setText("5")
        a.click(R.id.next_btn)
        // The goal is stored in seconds, so 5 minutes gives 300, both remotely and in LevelThree
        // row 1.
        assertEquals(listOf(300L), pushed("users/$uid/goals"))
        assertEquals(300, database.levelThreeDao().getById(1).levelTime)
        // The pause hint stays hidden until the video is skipped.
        assertFalse(a.shown(R.id.tapToPause))

        a.click(R.id.skip_button)
        assertTrue(a.shown(R.id.tapToPause))
        countUp(1500)
        // Tapping the circle pauses: the tip dialog shows, and the button offers to resume.
        a.click(R.id.circle)
        assertTrue(a.shown(R.id.tip_dialog))
        assertEquals("Resume", a.text(R.id.ejacked_btn))
        countUp(1500)
        // While paused for 1.5 s, the label keeps the one second counted before the pause.
        assertEquals("00:01", a.text(R.id.time_label))
        a.click(R.id.ejacked_btn)
        countUp(300)
        assertFalse(a.shown(R.id.tip_dialog))
        assertEquals("00:02", a.text(R.id.time_label))
        a.click(R.id.ejacked_btn)
        // 2 s counted up (the resume shows the next second at once) and 1 countdown tick
        assertEquals(listOf(3L), pushed("users/$uid/times/timesInSeconds"))
        // The result, 3 s against a 300 s goal, gets the "Don't worry" text.
        assertTrue(a.text(R.id.success_body).startsWith("Don't worry"))
        val spray = ShadowDialog.getLatestDialog()
        // The dialog's button starts an activity for a web address and closes the dialog.
        spray.findViewById<View>(R.id.customDialogButton).performClick()
        assertEquals("https://shop.example/products/delay-spray", nextStarted()!!.dataString)
        assertFalse(spray.isShowing)

        // Closing from HQ marks level 3 as done, unlocked and not current, both locally and
        // remotely.
        a.click(R.id.traing_hq_btn)
        val level = database.unlockedLevelDao().getById(3)
        assertFalse(level.isLocked || level.isPlay)
        assertEquals("0", remote("users/$uid/unlockedLevels/level_3"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun recreatedSuccessScreenKeepsTheTime() {
        Robolectric.setupActivity(TrainingActivity::class.java)
        val screen = Robolectric.buildActivity(LevelThreeActivity::class.java).setup()
        val a = screen.get()
        a.click(R.id.button_start)
        a.findViewById<EditText>(R.id.goal_text_field).setText("5")
        a.click(R.id.next_btn)
        a.click(R.id.skip_button)
        countUp(1500)
        a.click(R.id.ejacked_btn)
        // levelTimeSpan holds the reached time once the timer is stopped.
        val time = database.levelThreeDao().getById(1).levelTimeSpan
        assertTrue(time > 0)
        val saved = Bundle()
        // Saves the state and then destroys the screen, as on a configuration change.
        screen.pause().stop().saveInstanceState(saved).destroy()
        Robolectric.buildActivity(LevelThreeActivity::class.java).setup(saved)
        settle()
        // Recreating the success screen must not write a new time over the stored one.
        assertEquals(time, database.levelThreeDao().getById(1).levelTimeSpan)
    }
}
