/*
 * Keeps the local record of which of the three training levels are locked or in play, and turns a
 * tapped dashboard row into a navigation call on the view. The constructor gets the database from
 * the application and seeds it on first use. It must finish before the adapter calls isLevelPlay
 * or isLevelUnlocked, because both expect rows 1 to 3 to exist. The listener it hands out reads
 * only the row model and then calls BaseView.
 */
package com.raltarix.pea.ui.training

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.database.AppDatabase
import com.raltarix.pea.database.dao.UnlockedLevelDao
import com.raltarix.pea.database.entities.UnlockedLevel
import com.raltarix.pea.listeners.BaseView
import com.raltarix.pea.listeners.DashboardListener
import com.raltarix.pea.models.DashboardItemViewModel

class DashboardPresenter(private val view: BaseView) {

    private val db:AppDatabase
    private val unlockedLevelDao: UnlockedLevelDao

    init {
        db = CustomFontApplication.instance?.database!!
        unlockedLevelDao = db.unlockedLevelDao()
        checkEmptyDatabase()
    }

    private fun checkEmptyDatabase(){
        val loadUnlockedLevels = unlockedLevelDao.getAll()
        // Seeding happens only when the table is completely empty, so any existing rows are left
        // as they are.
        if(loadUnlockedLevels?.isEmpty()!!)
        {
            setDatabaseFirstData()
        }
    }

    /**
     * The starting state is level 1 open and in play, with levels 2 and 3 locked and out of play.
     */
    private fun setDatabaseFirstData() {
        var unlockedLevelOne = UnlockedLevel()
        var unlockedLevelTwo = UnlockedLevel()
        var unlockedLevelThree = UnlockedLevel()

        unlockedLevelOne.id = 1
        unlockedLevelOne.isLocked = false
        unlockedLevelOne.isPlay = true

        unlockedLevelTwo.id = 2
        unlockedLevelTwo.isLocked = true
        unlockedLevelTwo.isPlay = false

        unlockedLevelThree.id = 3
        unlockedLevelThree.isLocked = true
        unlockedLevelThree.isPlay = false

        unlockedLevelDao.insert(unlockedLevelOne)
        unlockedLevelDao.insert(unlockedLevelTwo)
        unlockedLevelDao.insert(unlockedLevelThree)
    }

    fun getDashboardListener(): DashboardListener {
        return object : DashboardListener {
            override fun onItemSelected(model: DashboardItemViewModel?) {
                if (model != null) {
                    // A locked row only shows the error message. An open row starts the screen
                    // that matches levelNumber, and any number outside 1 to 3 does nothing.
                    if (model.isLocked) {
                        view.showErrorMessage()

                    } else {
                        when (model.levelNumber) {
                            1 -> view.openLevelOne()
                            2 -> view.openLevelTwo()
                            3 -> view.openLevelThree()
                        }
                    }
                }
            }
        }
    }

    fun isLevelPlay(id:Int):Boolean{
        val level = unlockedLevelDao.getById(id.toLong())
        // If no row has this id, the !! throws a NullPointerException instead of returning false.
        return level?.isPlay!!
    }

    fun isLevelUnlocked(id:Int):Boolean{
        val level = unlockedLevelDao.getById(id.toLong())
        return !level!!.isLocked
    }
}
