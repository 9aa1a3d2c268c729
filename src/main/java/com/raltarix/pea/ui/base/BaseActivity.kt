/*
 * Shared base for activities: it starts another activity by class, and it moves the unlocked and
 * current-level marks across the local level rows through the application's database.
 */
package com.raltarix.pea.ui.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.raltarix.pea.CustomFontApplication

open class BaseActivity : AppCompatActivity() {

    protected fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    /**
     * The previous level stops being current; the level becomes current only if it was locked,
     * and is unlocked.
     */
    protected fun unlockNextLevel(id: Int) {
        val dao = CustomFontApplication.getInstance().database.unlockedLevelDao()
        // Level 1 has no previous row to clear.
        if (id > 1) {
            val previousLevel = dao.getById(id - 1L)
            previousLevel.isPlay = false
            dao.update(previousLevel)
        }
        val level = dao.getById(id.toLong())
        // Replaying a finished level leaves its isPlay alone, so unlockNextLevel(2) while level 3
        // is current keeps level 3 current.
        if (level.isLocked) {
            level.isPlay = true
        }
        level.isLocked = false
        dao.update(level)
    }

    protected fun setCompletedLastLevel(id: Int) {
        val dao = CustomFontApplication.getInstance().database.unlockedLevelDao()
        val level = dao.getById(id.toLong())
        level.isLocked = false
        level.isPlay = false
        dao.update(level)
    }
}
