/*
 * Drives level three on one activity through repeated goal-then-time finishes and counts the
 * dialogs shown so far, since that count only grows. It checks when the spray dialog appears and
 * what the success text says when the time meets the goal.
 */
package com.raltarix.pea.ui.levels

import com.raltarix.pea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class SuccessFragmentTest : LevelFlowTest() {

    @Test
    fun sprayDialogShowsForTimesUnderGoalUpToFourThenOnEvenCounts() {
        val a = Robolectric.setupActivity(LevelThreeActivity::class.java)
        fun finish(goal: Int, time: Int): Int {
            a.userDidSetGoal(goal)
            settle()
            a.didEjackWith(time)
            settle()
            return ShadowDialog.getShownDialogs().size
        }
        // Six finishes at 59 seconds against a 60-second goal give counts 1, 2, 3, 4, 4, 5. So the
        // dialog shows on each of the first four, skips the fifth and returns on the sixth.
        assertEquals(listOf(1, 2, 3, 4, 4, 5), (1..6).map { finish(60, 59) })
        // A time equal to the goal is not under it, so this seventh finish adds no dialog.
        assertEquals(5, finish(60, 60))
        assertTrue(a.text(R.id.success_body).startsWith("Don't worry"))
    }
}
