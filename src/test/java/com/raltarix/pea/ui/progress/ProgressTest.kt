/*
 * Checks the progress screen's chart of remote times and the continue-training button. A helper
 * rewrites the local level table, and the button opens an activity chosen from it. Each tap
 * finishes the progress screen, so every check starts a new one.
 */
package com.raltarix.pea.ui.progress

import android.view.View
import com.google.firebase.database.FirebaseDatabase
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.UnlockedLevel
import com.raltarix.pea.ui.levels.LevelOneActivity
import com.raltarix.pea.ui.levels.LevelThreeActivity
import com.raltarix.pea.ui.levels.LevelTwoActivity
import im.dacer.androidcharts.LineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ProgressTest : AppTest() {

    /**
     * Clears the table, then inserts ids 1, 2, 3 in argument order with the given locked flags.
     */
    private fun lock(vararg locked: Boolean) = database.unlockedLevelDao().run {
        deleteAll()
        locked.forEachIndexed { i, l -> insert(UnlockedLevel().apply { id = i + 1L; isLocked = l }) }
    }

    /** Opens the progress screen, taps continue training and returns the level it opened. */
    private fun continueTraining(): String {
        val activity = Robolectric.setupActivity(ProgressActivity::class.java)
        activity.findViewById<View>(R.id.continueTrainingButton).performClick()
        assertTrue(activity.isFinishing)
        return nextStarted()!!.component!!.className
    }

    @Test
    fun chartPlotsUsersStoredTimes() {
        val times = FirebaseDatabase.getInstance().reference.child("users").child(signUp()).child("times/timesInSeconds")
        // push keys sort in creation order, so the chart reads the times back as 95, 40, 130.
        for (t in listOf(95, 40, 130)) times.push().setValue(t)
        val activity = Robolectric.setupActivity(ProgressActivity::class.java)
        idle()
        val chart = activity.findViewById<LineView>(R.id.line_view)
        // LineView exposes no getters for these, so the private fields are read by reflection.
        fun field(name: String) = LineView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(chart)
        assertEquals(listOf(listOf(95, 40, 130)), field("dataList"))
        // One data series, with bottom labels counting entries from 1.
        assertEquals(listOf("1", "2", "3"), field("bottomTextList"))
    }

    @Test
    fun continueTrainingOpensHighestUnlockedLevel() {
        // The highest id whose row is unlocked wins: all open gives level three, a locked third
        // gives two, and only the first open gives one.
        lock(false, false, false)
        assertEquals(LevelThreeActivity::class.java.name, continueTraining())
        lock(false, false, true)
        assertEquals(LevelTwoActivity::class.java.name, continueTraining())
        lock(false, true, true)
        assertEquals(LevelOneActivity::class.java.name, continueTraining())
    }
}
