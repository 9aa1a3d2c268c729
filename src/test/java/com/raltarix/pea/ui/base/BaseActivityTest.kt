/*
 * Drives the level-row rules of BaseActivity directly, and checks each row's isLocked and isPlay
 * after every step.
 */
package com.raltarix.pea.ui.base

import com.raltarix.pea.AppTest
import com.raltarix.pea.ui.levels.LevelOneActivity
import com.raltarix.pea.ui.training.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BaseActivityTest : AppTest() {

    @Test
    fun unlockAndCompleteRulesOnLocalRows() {
        // Opening TrainingActivity first creates the rows these calls read.
        Robolectric.setupActivity(TrainingActivity::class.java)
        val level = Robolectric.buildActivity(LevelOneActivity::class.java).get()
        // The methods are protected, so reflection calls them on the activity.
        fun call(name: String, id: Int) = BaseActivity::class.java.getDeclaredMethod(name, Int::class.java).also { it.isAccessible = true }.invoke(level, id)
        fun rows() = database.unlockedLevelDao().all.map { "${it.isLocked} ${it.isPlay}" }
        call("unlockNextLevel", 2)
        call("unlockNextLevel", 3)
        // Rows read "isLocked isPlay" for levels 1 to 3, and level 3 is now current.
        assertEquals(listOf("false false", "false false", "false true"), rows())
        // level 1 played again: level 2 stays done, level 3 current
        call("unlockNextLevel", 2)
        assertEquals(listOf("false false", "false false", "false true"), rows())
        // Finishing level 3 clears its current mark, so no level is current.
        call("setCompletedLastLevel", 3)
        assertEquals(listOf("false false", "false false", "false false"), rows())
    }
}
