/*
 * Runs level two from the intro and video through a 5-minute countdown and a count-up to the
 * result and the unlocking of level three. It also checks that answering no to the HQ dialog
 * closes the screen without unlocking anything.
 */
package com.raltarix.pea.ui.levels

import android.content.DialogInterface
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.raltarix.pea.R
import com.raltarix.pea.ui.training.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

class LevelTwoActivityTest : LevelFlowTest() {

    private fun levelTwo(): LevelTwoActivity {
        Robolectric.setupActivity(TrainingActivity::class.java) // seeds the level rows
        return Robolectric.setupActivity(LevelTwoActivity::class.java)
    }

    @Test
    fun levelTwoRunsFromIntroToUnlockingLevelThree() {
        val uid = signUp()
        val a = levelTwo()
        assertEquals("Start Level 2", a.text(R.id.button_start_text))
        assertEquals(a.getString(R.string.level_two_intro_pt_one), a.text(R.id.intro_point_one))

        a.click(R.id.play_video_button)
        val video = shadowOf(a.findViewById<VideoView>(R.id.myVideo))
        assertEquals("http://localhost:8090/uncut-videos/level_2.mp4", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        a.click(R.id.skip_button)
        assertEquals("Start Level 2", a.text(R.id.button_start_text))

        a.click(R.id.button_start)
        // levelEntry 2 records that level two started row 1.
        assertEquals(2, database.levelThreeDao().getById(1).levelEntry)
        // The countdown starts at 5 minutes and ticks once a second on looper time, so it goes
        // from 05:00 to 04:58 after 2 s.
        assertEquals("05:00", a.text(R.id.time_label))
        pass(2)
        assertEquals("04:58", a.text(R.id.time_label))
        // Skipping ends the countdown early and starts the count-up.
        a.click(R.id.skip_button)
        countUp(2500)
        a.click(R.id.circle)
        // The circle tap opens no tip on this level.
        assertFalse(a.shown(R.id.tip_dialog))
        assertEquals("00:02", a.text(R.id.time_label))
        a.click(R.id.ejacked_btn)
        // 2 s counted up and 3 countdown ticks
        assertEquals(listOf(5L), pushed("users/$uid/times/timesInSeconds"))
        // The success text shows the 5 s total as 00:05.
        assertTrue(a.text(R.id.success_body).contains("00:05"))
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        a.click(R.id.traing_hq_btn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val levels = database.unlockedLevelDao()
        // Level 3 becomes unlocked and current, and level 2 stops being current.
        assertFalse(levels.getById(3).isLocked)
        assertTrue(levels.getById(3).isPlay)
        assertFalse(levels.getById(2).isPlay)
        assertEquals("0", remote("users/$uid/unlockedLevels/level_3"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun noClosesWithoutUnlocking() {
        val uid = signUp()
        val a = levelTwo()
        // Asks the back-to-HQ question directly, without finishing the level first.
        a.userShouldGoBackToHQ()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        // Declining leaves level 3 locked and writes nothing under the user remotely.
        assertTrue(database.unlockedLevelDao().getById(3).isLocked)
        assertEquals(null, remote("users/$uid"))
        assertTrue(a.isFinishing)
    }
}
