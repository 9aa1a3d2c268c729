/*
 * Builds the dashboard rows, a header and three levels, from the local level table. It also keeps
 * that table in step with the signed-in user's unlock flags in Firebase. buildRows fills listItems
 * and registers a value listener on the user's unlockedLevels node. Each callback maps the
 * snapshot to UnlockedModel, writes unlocks into the local table through onCalculation, and
 * rebuilds the rows with onRefresh. At most one registration is held: it is removed before each
 * new one and by removeUnlockLevelListener.
 */
package com.raltarix.pea.ui.training.recycler

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.common.AbstractDataBindAdapter
import com.raltarix.pea.common.AbstractDataBinder
import com.raltarix.pea.database.dao.UnlockedLevelDao
import com.raltarix.pea.enums.UnlockedModel
import com.raltarix.pea.ui.training.DashboardPresenter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.ArrayList
import java.util.Collections

class DashboardAdapter(context: Context, fragmentManager: FragmentManager, presenter: DashboardPresenter) : AbstractDataBindAdapter() {

    protected var context: Context
    protected var presenter: DashboardPresenter
    protected var fragmentManager: FragmentManager
    protected var listItems: ArrayList<AbstractDataBinder<*>>
    private var unlockedLevelsRef: DatabaseReference? = null
    private var unlockedLevelsListener: ValueEventListener? = null

    init {
        listItems = ArrayList()
        this.context = context
        this.presenter = presenter
        this.fragmentManager = fragmentManager

        // Rows are built in the constructor, so the presenter must already have seeded the level
        // table.
        buildRows(this.context)
    }

    private fun buildRows(context:Context){
        listItems.clear()
        listItems.add(SectionHeaderBinder(context.getString(R.string.training_header)))
        // Level 1 is never shown locked. Levels 2 and 3 are locked when the table says so, and
        // each row carries its in-play flag.
        listItems.add(NewLevelBinder(context.getString(R.string.training_level_title,"1"), context.getString(R.string.training_level_one_subtitle), presenter.getDashboardListener(), false,1,presenter.isLevelPlay(1)))
        listItems.add(NewLevelBinder(context.getString(R.string.training_level_title,"2"), context.getString(R.string.training_level_two_subtitle),presenter.getDashboardListener(), !presenter.isLevelUnlocked(2),2,presenter.isLevelPlay(2)))
        listItems.add(NewLevelBinder(context.getString(R.string.training_level_title,"3"), context.getString(R.string.training_level_three_subtitle), presenter.getDashboardListener(), !presenter.isLevelUnlocked(3),3,presenter.isLevelPlay(3)))
        // Runs on every build; the listener of the previous build is removed first. It fires once
        // with the current value and again on every change.
        onUnlockLevelSet()
    }

    override fun getItems(): MutableList<AbstractDataBinder<*>> {
        // Returns a read-only view of listItems, so the rows change only through this adapter's
        // own rebuilds.
        return Collections.unmodifiableList(listItems)
    }


    fun reloadData(context: Context) {
        buildRows(context)
        notifyDataSetChanged()
    }


    private fun onUnlockLevelSet() {
        val postListener = object : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {

                // A missing node maps to null, which gives three null flags, so the table is left
                // unchanged and the rows are simply rebuilt.
                val unlockedModel = dataSnapshot.getValue(UnlockedModel::class.java)

                onCalculation(
                    unlockedModel?.level_2,
                    unlockedModel?.level_3,
                    unlockedModel?.level_4
                )
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }

        // Without a signed-in user no listener is registered, and the rows reflect only the local
        // table.
        if (FirebaseAuth.getInstance().currentUser != null) {
            val userId = FirebaseAuth.getInstance().currentUser!!.uid
            removeUnlockLevelListener()
            unlockedLevelsRef = FirebaseDatabase.getInstance().reference
                .child("users")
                .child(userId)
                .child("unlockedLevels")
            unlockedLevelsListener = unlockedLevelsRef!!.addValueEventListener(postListener)
        }

    }

    fun removeUnlockLevelListener() {
        unlockedLevelsListener?.let { unlockedLevelsRef?.removeEventListener(it) }
    }

    private fun onCalculation(level_2: String?, level_3: String?, level_4: String?) {
        // After any build here listItems holds four rows, so this branch runs on every callback.
        if (listItems.size < 5) {
         listItems.clear()
            listItems.add(SectionHeaderBinder(context.getString(R.string.training_header)))

            // Only the string "0" counts as an unlock flag. Both updates can run for one snapshot,
            // in order. With level_2 and level_3 both "0", level 2 opens and enters play, then
            // leaves play as level 3 opens, so only level 3 ends up in play.
            if (level_2 != null) {
                if (level_2 == "0") {
                    onDatabaseUpdate(2)
                }
            }
            if (level_3 != null) {
                if (level_3 == "0") {
                    onDatabaseUpdate(3)
                }
            }
            // A level_4 value of "0" marks the last level as done: level 3 stays open but leaves
            // play.
            if (level_4 != null) {
                if (level_4 == "0") {
                    setCompletedLastLevel(3)
                }
            }

            onRefresh()
        }
    }

    private fun onDatabaseUpdate(idOfNextLevel: Int) {
        val unlockedLevelDao: UnlockedLevelDao? = CustomFontApplication.instance?.database?.unlockedLevelDao()

        // The previous level is taken out of play before the next one opens. For id 2 the previous
        // level is level 1.
        if (idOfNextLevel > 1) {
            val previousLevel = unlockedLevelDao?.getById(idOfNextLevel - 1L)
            if (previousLevel != null) {
                previousLevel.isPlay = false
            }
            if (unlockedLevelDao != null) {
                unlockedLevelDao.update(previousLevel)
            }
        }

        var levelToUnlock = unlockedLevelDao?.getById(idOfNextLevel.toLong())
        // isPlay is set only while the level is still locked, so a repeat callback for a level
        // that is already open does not put it back in play. A missing row fails at this !!.
        if (levelToUnlock?.isLocked!!) {
            levelToUnlock.isPlay = true
        }

        levelToUnlock.isLocked = false
        unlockedLevelDao?.update(levelToUnlock)
    }

    private fun setCompletedLastLevel(idOfLevel: Int) {
        val unlockedLevelDao: UnlockedLevelDao? = CustomFontApplication.instance?.database?.unlockedLevelDao()
        var levelToUnlock = unlockedLevelDao?.getById(idOfLevel.toLong())

        if (levelToUnlock != null) {
            levelToUnlock.isLocked = false
        }
        if (levelToUnlock != null) {
            levelToUnlock.isPlay = false
        }

        unlockedLevelDao?.update(levelToUnlock)
    }

    private fun onRefresh() {
        listItems.clear()
        listItems.add(SectionHeaderBinder(context.getString(R.string.training_header)))
        listItems.add(NewLevelBinder(context.getString(R.string.training_level_title,"1"), context.getString(R.string.training_level_one_subtitle), presenter.getDashboardListener(), false,1,presenter.isLevelPlay(1)))
        listItems.add(NewLevelBinder(context.getString(R.string.training_level_title,"2"), context.getString(R.string.training_level_two_subtitle),presenter.getDashboardListener(), !presenter.isLevelUnlocked(2),2,presenter.isLevelPlay(2)))
        listItems.add(NewLevelBinder(context.getString(R.string.training_level_title,"3"), context.getString(R.string.training_level_three_subtitle), presenter.getDashboardListener(), !presenter.isLevelUnlocked(3),3,presenter.isLevelPlay(3)))
        // The rows are rebuilt from the table just written, so the new lock and play flags show at
        // once.
        notifyDataSetChanged()
    }

}
