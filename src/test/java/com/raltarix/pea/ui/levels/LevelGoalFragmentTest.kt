/*
 * Feeds the level-three goal field five invalid entries and checks that each is refused with a
 * toast. It also checks that no goal reaches the remote store or the local LevelThree table.
 */
package com.raltarix.pea.ui.levels

import android.widget.EditText
import com.raltarix.pea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class LevelGoalFragmentTest : LevelFlowTest() {

    @Test
    fun goalMustBeWholeMinutesAboveZero() {
        val uid = signUp()
        val a = Robolectric.setupActivity(LevelThreeActivity::class.java)
        a.click(R.id.button_start)
        listOf("", "0", "-2", "abc", "1.5").forEachIndexed { i, typed ->
            a.findViewById<EditText>(R.id.goal_text_field).setText(typed)
            a.click(R.id.button_start)
            // The toast count equals the tries so far, for example 3 after "-2", so each refusal
            // shows exactly one toast.
            assertEquals(typed, i + 1, ShadowToast.shownToastCount())
        }
        assertEquals(a.getString(R.string.level_three_not_valid_time), lastToast())
        assertEquals(null, remote("users/$uid/goals"))
        assertTrue(database.levelThreeDao().all.isEmpty())
        // Back leaves the goal step and restores the intro's start label.
        a.click(R.id.btn_back)
        assertEquals("Begin Final Training", a.text(R.id.button_start_text))
    }
}
