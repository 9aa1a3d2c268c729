/*
 * Walks level one from the intro to unlocking level two. Along the way it checks the intro texts,
 * the video, the count-up timer, the time pushed in seconds, the local lock rows and the remote
 * unlock map. A second test checks that the intro still renders after its saved state passes
 * through a Parcel.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.training.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

class LevelOneTest : AppTest() {

    @Test
    fun levelOneRecordsTimeAndUnlocksLevelTwo() {
        val uid = signUp()
        // Opening TrainingActivity first creates the local level rows that the unlock step
        // updates.
        Robolectric.setupActivity(TrainingActivity::class.java)
        val a = Robolectric.setupActivity(LevelOneActivity::class.java)
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // Each click is followed by idle, so posted work runs before the next check.
        fun click(id: Int) { a.findViewById<View>(id).performClick(); idle() }
        assertEquals("Level 1", text(R.id.intro_title))
        assertEquals("Find your baseline time.", text(R.id.intro_title_header))
        assertEquals("Stop the timer at the end.", text(R.id.intro_point_four))
        click(R.id.play_video_button)
        val video = shadowOf(a.findViewById<VideoView>(R.id.myVideo))
        assertEquals("http://localhost:8090/uncut-videos/level_1.mp4", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        click(R.id.skip_button)
        assertEquals("Start Level 1", text(R.id.button_start_text))
        click(R.id.button_start)
        // Starting the level writes one LevelThree row before any time is counted.
        assertEquals(1, database.levelThreeDao().all.size)
        // The count-up timer runs on real time, so the test sleeps before it lets the timer's
        // posts run.
        Thread.sleep(1500)
        idle()
        val shown = text(R.id.time_label)
        // "mm:ss" strings of equal width compare in time order, so this checks that at least one
        // second passed.
        assertTrue(shown, shown > "00:00")
        click(R.id.ejacked_btn)
        // The pushed value is in seconds, and under a minute it equals the label's last two
        // digits, so "00:01" gives 1.
        assertEquals(listOf(shown.takeLast(2).toLong()), (remote("users/$uid/times/timesInSeconds") as Map<*, *>).values.toList())
        assertTrue(text(R.id.success_body), text(R.id.success_body).contains(shown))
        click(R.id.fly_menu_btn)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        click(R.id.traing_hq_btn)
        // Level 1 is unlocked and no longer current, level 2 is unlocked and current, and level 3
        // is still locked.
        assertEquals(listOf("false false", "false true", "true false"), database.unlockedLevelDao().all.map { "${it.isLocked} ${it.isPlay}" })
        // The remote map now lists only the two unlocked levels.
        assertEquals(mapOf("level_1" to "0", "level_2" to "0"), remote("users/$uid/unlockedLevels"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun introSurvivesSavedStateThroughAParcel() {
        val saved = Bundle()
        // Stops the activity so that its state is saved, as when the app goes to the background.
        Robolectric.buildActivity(LevelOneActivity::class.java).setup().pause().stop().saveInstanceState(saved)
        val parcel = Parcel.obtain()
        parcel.writeBundle(saved)
        // Rewinding lets readBundle read what writeBundle wrote, and any saved value that cannot
        // be parcelled fails here.
        parcel.setDataPosition(0)
        val a = Robolectric.buildActivity(LevelOneActivity::class.java).setup(parcel.readBundle(javaClass.classLoader)).get()
        assertEquals("Find your baseline time.", a.findViewById<TextView>(R.id.intro_title_header).text.toString())
    }
}
