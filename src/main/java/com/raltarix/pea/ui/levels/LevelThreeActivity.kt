/*
 * Runs level three as a chain of screens swapped in and out of one container: intro, optional
 * video, goal entry, timer, and then success. Each screen reports the user's choice back through
 * the delegate interfaces, and the activity replaces the fragment in the container to move forward
 * or back. The goal and the measured time are held in two fields that the screens read back
 * through getGoalTime, getSuccessBodyString and getSuccessTimeLong. When a user is signed in,
 * goals, times and unlock state are also written under that user's node in Firebase Realtime
 * Database, and each goal is inserted into the local level-three table.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.view.View
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.LevelThree
import com.raltarix.pea.enums.PEALevel
import com.raltarix.pea.enums.UnlockedModel
import com.raltarix.pea.listeners.ILevelGoalDelegate
import com.raltarix.pea.listeners.ILevelIntroDelegate
import com.raltarix.pea.listeners.ILevelTimerDelegate
import com.raltarix.pea.listeners.ISuccessDelegate
import com.raltarix.pea.listeners.IVideoFragmentDelegate
import com.raltarix.pea.ui.base.BaseActivity
import com.raltarix.pea.ui.levels.video.VideoFragment
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.progress.ProgressActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class LevelThreeActivity : BaseActivity(), ILevelIntroDelegate, ILevelTimerDelegate, ILevelGoalDelegate, ISuccessDelegate, IVideoFragmentDelegate {
    /**
     * Both start at 0 and are kept in the saved state, so a recreated screen still has them.
     */
    private var goalTime: Int = 0
    private var totalTime: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goalTime = savedInstanceState?.getInt("goalTime") ?: 0
        totalTime = savedInstanceState?.getInt("totalTime") ?: 0
        setContentView(R.layout.activity_level_three)
        //Remove title bar
        supportActionBar?.hide()
        displayIntroFragment(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("goalTime", goalTime)
        outState.putInt("totalTime", totalTime)
    }

    override fun getGoalTime(): Int {
        return goalTime
    }

    override fun getSuccessBodyString(): String {
        // The comparison is strict. With a goal of 60 and a total of 75 the first message is
        // shown, but a total of exactly 60 gets the second one.
        return if (goalTime < totalTime) {
            "Great job! Now try to increase your goal time to see if you can last longer!"
        } else {
            "Don't worry about it! Try again later today now that you got that one out of the way"
        }
    }

    /**
     * Always returns the last recorded time as a Long and never returns null, even though the
     * return type allows it.
     */
    override fun getSuccessTimeLong(): Long? {
        return totalTime.toLong()
    }

    private fun displayIntroFragment(savedInstanceState: Bundle?) {
        // Nothing is added if the layout has no fragment_container view.
        if (findViewById<View>(R.id.fragment_container) != null) {
            // The intro is added only on first creation. After recreation, the fragment manager
            // restores whichever screen was showing.
            if (savedInstanceState != null) {
                return
            }
            val fragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_3, this)

            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment).commit()
        }
    }

    /**
     * push() creates a new child with a generated key each time, so every time is kept under
     * times/timesInSeconds rather than overwritten. Nothing is written when no one is signed in.
     */
    private fun recordTime(time: Int) {
        if (FirebaseAuth.getInstance().currentUser != null) {
            val userID = FirebaseAuth.getInstance().currentUser!!.uid
            FirebaseDatabase
                    .getInstance()
                    .reference
                    .child("users")
                    .child(userID)
                    .child("times/timesInSeconds")
                    .push()
                    .setValue(time)
        }
    }

    /**
     * Works the same way as recordTime, but each goal gets its own pushed entry under goals.
     */
    private fun recordGoal(goal: Int) {
        if (FirebaseAuth.getInstance().currentUser != null) {
            val userID = FirebaseAuth.getInstance().currentUser?.uid
            FirebaseDatabase.getInstance().reference.child("users").child(userID!!).child("goals").push().setValue(goal)
        }
    }

    /**
     * Moves from the intro to goal entry. backBtnPressed shows the same screen.
     */
    override fun userShouldStartLevel() {
        val fragment = LevelGoalFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    override fun userShouldStartVideo() {
        val fragment = VideoFragment.newInstance("uncut-videos/level_3.mp4")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    /**
     * finish() removes this level from the back stack, so pressing back from progress does not
     * return here.
     */
    override fun userShouldStartProgress() {
        startActivity(ProgressActivity::class.java)
        finish()
    }

    override fun backBtnPressed() {
        val fragment = LevelGoalFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    /**
     * totalTime is set before SuccessFragment is created so that the success screen's getters see
     * this run's time.
     */
    override fun didEjackWith(time: Int) {
        totalTime = time
        recordTime(time)
        val fragment = SuccessFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    override fun userShouldGoBack(goalFragment: LevelGoalFragment) {
        val fragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_3, this)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    override fun userDidSetGoal(goalTime: Int) {
        // Stored before the timer starts, because the timer reads it back through getGoalTime.
        this.goalTime = goalTime
        recordGoal(goalTime)

        val levelThreeDao = CustomFontApplication.getInstance()?.database?.levelThreeDao()
        val finalEntry = LevelThree()
        // The new entry's id follows the number of stored entries
        if (levelThreeDao?.getAll()?.isEmpty()!!) {
            finalEntry.levelId = 1
        } else {
            val size = (levelThreeDao?.getAll()?.size)

            finalEntry.levelId = size?.toLong()?.plus(1) as Long
        }
        finalEntry.levelTime = goalTime
        finalEntry.levelEntry = 3
        // The insert runs before the timer screen is shown, so the goal row exists even if the
        // timer is abandoned.
        levelThreeDao!!.insert(finalEntry)

        val fragment = LevelTimerFragment.newInstance(true, R.string.str_level_three, true)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    /**
     * The level is marked complete and the unlock state is written before the activity closes.
     */
    override fun userShouldGoBackToHQ() {
        setCompletedLastLevel(3)
        onMarkLevelAsPlayed()
        finish()
    }

    /**
     * Opens the main screen without finishing this activity, so back returns to the level.
     */
    override fun userSelectFlyout() {
        startActivity(MainActivity::class.java)
    }

    /**
     * Skipping the video goes straight back to the intro, the same as userShouldGoBack.
     */
    override fun userDidSkipVideo() {
        val fragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_3, this)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    private fun onMarkLevelAsPlayed() {
        this.unlockNextLevel(3)

        // The model's four level fields are all set to "0" before it is saved.
        val model = UnlockedModel()
        model.level_1 = "0"
        model.level_2 = "0"
        model.level_3 = "0"
        model.level_4 = "0"

        // setValue on unlockedLevels replaces that whole node rather than appending to it, unlike
        // the pushed times and goals.
        if (FirebaseAuth.getInstance().currentUser != null) {
            val userID = FirebaseAuth.getInstance().currentUser!!.uid
            FirebaseDatabase
                    .getInstance()
                    .reference
                    .child("users")
                    .child(userID)
                    .child("unlockedLevels")
                    .setValue(model)
        }
    }
}
