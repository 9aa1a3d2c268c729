/*
 * Checks the training dashboard, shown as its own activity or from the drawer. Its level rows are
 * listed under a section header, and their icons come from the user's unlockedLevels node. A "0"
 * under level_N marks every earlier level done and level N playable; the list updates live while
 * the screen is shown. Helpers idle the looper before reading rows, so pending adapter updates
 * bind first. Tapping a locked row shows a snackbar, an open one starts its level.
 */
package com.raltarix.pea.ui.training

import android.app.Activity
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.database.FirebaseDatabase
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.levels.LevelOneActivity
import com.raltarix.pea.ui.levels.LevelTwoActivity
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.training.recycler.DashboardItemHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TrainingTest : AppTest() {

    private val lock = R.drawable.ic_locked
    private val play = R.drawable.ic_play
    private val done = R.drawable.ic_checked

    /**
     * Position 0 is the section header, so levels are at positions 1 to 3.
     */
    private fun row(a: Activity, i: Int): DashboardItemHolder {
        idle()
        return a.findViewById<RecyclerView>(R.id.dashboardListView).findViewHolderForAdapterPosition(i) as DashboardItemHolder
    }

    /**
     * Resource ids of the three level icons, in level order.
     */
    private fun icons(a: Activity) = (1..3).map { shadowOf(row(a, it).levelIcon.drawable).createdFromResId }

    @Test
    fun dashboardShowsLevelsFromRemoteNodeAndOpensOpenOnes() {
        val uid = signUp()
        FirebaseDatabase.getInstance().reference.child("users/$uid/unlockedLevels/level_2").setValue("0")
        val a = Robolectric.setupActivity(TrainingActivity::class.java)
        // level_2 "0" makes level one done and level two playable.
        assertEquals(listOf(done, play, lock), icons(a))
        assertEquals("Levels", a.findViewById<TextView>(R.id.section_title_text).text)
        assertEquals("Level 3", row(a, 3).title.text)
        row(a, 3).container.performClick()
        idle()
        // A locked row shows a snackbar and starts nothing.
        assertEquals("Complete the previous level first.", a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertEquals(null, nextStarted())
        row(a, 2).container.performClick()
        assertEquals(LevelTwoActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun drawerTrainingItemShowsDashboard() {
        val a = Robolectric.setupActivity(MainActivity::class.java)
        a.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        a.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.navigation_training, 0)
        a.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START, false)
        // With no remote data only level one is playable.
        assertEquals(listOf(play, lock, lock), icons(a))
        row(a, 1).container.performClick()
        assertEquals(LevelOneActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun remoteNodeUnlocksLevelTwoThenThreeAndCompletesThree() {
        val node = FirebaseDatabase.getInstance().reference.child("users/${signUp()}/unlockedLevels")
        // "1" unlocks nothing: level one stays the current level.
        node.child("level_2").setValue("1")
        val a = Robolectric.setupActivity(TrainingActivity::class.java)
        assertEquals(listOf(play, lock, lock), icons(a))
        node.child("level_2").setValue("0")
        assertEquals(listOf(done, play, lock), icons(a))
        node.child("level_3").setValue("0")
        assertEquals(listOf(done, done, play), icons(a))
        // level 2 is open already: level_2 "0" again does not make it current
        node.child("level_3").setValue("1")
        assertEquals(listOf(done, done, play), icons(a))
        // A fourth-level key marks level three done although there is no fourth row.
        node.child("level_4").setValue("0")
        assertEquals(listOf(done, done, done), icons(a))
    }

    @Test
    fun oneRemoteListenerWhileShownNoneOnceClosed() {
        val node = FirebaseDatabase.getInstance().reference.child("users/${signUp()}/unlockedLevels")
        val screen = Robolectric.buildActivity(TrainingActivity::class.java).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.dashboardListView)
        // A pause and resume before counting, so a listener added again on resume would show as
        // two refreshes.
        screen.pause().resume()
        idle()
        var refreshes = 0
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { refreshes++ }
        })
        node.child("level_2").setValue("0")
        idle()
        assertEquals(1, refreshes)
        // Once destroyed, remote changes no longer refresh the list.
        screen.pause().stop().destroy()
        node.child("level_3").setValue("0")
        idle()
        assertEquals(1, refreshes)
    }
}
