/*
 * Sets a 60 s goal directly, lets the whole countdown run, counts up 2 s, and checks that the
 * reported time is their sum.
 */
package com.raltarix.pea.ui.levels

import com.raltarix.pea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class LevelTimerFragmentTest : LevelFlowTest() {

    @Test
    fun reportedTimeAddsCountdownTicksToCountUpSeconds() {
        val uid = signUp()
        val a = Robolectric.setupActivity(LevelThreeActivity::class.java)
        a.userDidSetGoal(60)
        settle()
        a.click(R.id.circle)
        // A tap on the circle during the countdown opens no tip.
        assertFalse(a.shown(R.id.tip_dialog))
        pass(300)
        // After the 300 s countdown the skip button is gone.
        assertFalse(a.shown(R.id.skip_button))
        assertTrue(a.shown(R.id.tapToPause))
        countUp(2500)
        assertEquals("00:02", a.text(R.id.time_label))
        a.click(R.id.ejacked_btn)
        // 300 countdown ticks and 2 s counted up
        assertEquals(listOf(302L), pushed("users/$uid/times/timesInSeconds"))
        // With 302 s against a 60 s goal, no dialog is shown.
        assertTrue(a.text(R.id.success_body).startsWith("Great job"))
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
