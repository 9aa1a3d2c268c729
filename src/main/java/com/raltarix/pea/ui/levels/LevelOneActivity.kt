/*
 * Runs the first level as one activity that swaps fragments in a single container: the intro leads
 * to the timer, the video or the progress screen, and a finished timer leads to the success
 * screen. Fragments drive every step through the delegate callbacks implemented here, and each
 * callback replaces the current fragment. The totalTime field links the timer's result to the
 * success text. On completion the time is appended in Firebase, and returning to HQ unlocks level
 * 2, checks the unlockedLevels node and shows a dialog that closes the activity.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.LevelThree
import com.raltarix.pea.enums.PEALevel
import com.raltarix.pea.enums.UnlockedModel
import com.raltarix.pea.listeners.ILevelIntroDelegate
import com.raltarix.pea.listeners.ILevelTimerDelegate
import com.raltarix.pea.listeners.ISuccessDelegate
import com.raltarix.pea.listeners.IVideoFragmentDelegate
import com.raltarix.pea.ui.base.BaseActivity
import com.raltarix.pea.ui.levels.video.VideoFragment
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.progress.ProgressFragment
import com.raltarix.pea.utils.Utils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.Locale

class LevelOneActivity : BaseActivity(), ILevelIntroDelegate, ILevelTimerDelegate, ISuccessDelegate, IVideoFragmentDelegate {

    /**
     * Elapsed seconds of the last finished run. didEjackWith sets it before SuccessFragment is
     * shown, so getSuccessBodyString can read it; onCreate resets it to 0.
     */
    private var totalTime = 0

    /**
     * Both success and timer queries get fixed zero answers for this level.
     */
    override fun getSuccessTimeLong(): Long? = 0L
    override fun getGoalTime(): Int { return 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_one)
        this.totalTime = 0

        supportActionBar?.hide()

        displayIntroFragment(savedInstanceState)
    }

    /**
     * The intro is added only on a fresh start. On recreation the fragment manager restores the
     * existing fragment, and adding another would stack a second intro. If the layout has no
     * fragment_container, nothing is added.
     */
    private fun displayIntroFragment(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.fragment_container)?.let {
            // Fragment is restored by the system after a configuration change
            if (savedInstanceState != null) {
                return
            }

            val firstFragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_1, this)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, firstFragment)
                    .commit()
        }
    }

    /**
     * push() creates a new child with a generated key for each call, so every finished run is kept
     * as a separate entry instead of replacing the last one. Nothing is written when no user is
     * signed in.
     */
    private fun recordTime(totalTimeInSeconds: Int) {
        val firebaseAuth = FirebaseAuth.getInstance()
        if(firebaseAuth.currentUser != null) {
            val firebaseUID = FirebaseAuth.getInstance().currentUser!!.uid
            val databaseReference = FirebaseDatabase.getInstance().reference
            databaseReference
                    .child("users")
                    .child(firebaseUID)
                    .child("times/timesInSeconds")
                    .push()
                    .setValue(totalTimeInSeconds)
        }
    }

    /**
     * Stores a local LevelThree row before the timer starts. levelId is the row count plus one:
     * three existing rows give id 4, and an empty table gives id 1. The time, entry and span
     * fields are always 1. The DAO must be reachable through CustomFontApplication.instance.
     */
    override fun userShouldStartLevel() {
        val levelThree = CustomFontApplication.instance?.database?.levelThreeDao()
        val level = LevelThree()
        if(levelThree?.getAll()?.isEmpty()!!) {
            level.levelId = 1
        }
        else {
            level.levelId = (levelThree.getAll()?.size?.plus(1))!!.toLong()
        }

        level.levelTime = 1
        level.levelEntry = 1
        level.levelTimeSpan = 1
        levelThree.insert(level)

        // The timer reports its result back through didEjackWith.
        val timeFragment =  LevelTimerFragment.newInstance(false, R.string.str_level_one, false)
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, timeFragment)
            commit()
        }
    }

    override fun userShouldStartVideo() {
        // A relative path that VideoFragment receives as is.
        val videoFragment = VideoFragment.newInstance("uncut-videos/level_1.mp4")
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, videoFragment)
            commit()
        }
    }

    override fun userShouldStartProgress() {
        val progressFragment = ProgressFragment()
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, progressFragment)
            commit()
        }
    }

    /**
     * Leaving the timer shows a new LEVEL_1 intro rather than popping a back stack, since no
     * transaction here is added to one.
     */
    override fun backBtnPressed() {
        val transitionFragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_1, this)
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, transitionFragment)
            commit()
        }
    }

    /**
     * The timer calls this with elapsed seconds. The value is kept for the success text, saved to
     * Firebase and then followed by the success screen.
     */
    override fun didEjackWith(time: Int) {
        totalTime = time
        recordTime(time)

        val successFragment = SuccessFragment.newInstance()
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, successFragment)
            commit()
        }
    }

    /**
     * The Firebase check only starts an asynchronous read, so the dialog appears without waiting
     * for its result.
     */
    override fun userShouldGoBackToHQ() {
        unlockNextLevel(2)
        onFirebaseCheck()
        showSuccessDialog()
    }

    private fun showSuccessDialog() {
        val builder = AlertDialog
                .Builder(this, R.style.AppCompatAlertDialogStyle)
                .apply {
                    setTitle(getString(R.string.level_one_success_dialog_title))
                    setMessage(getString(R.string.level_one_success_dialog_msg))
                    // Pressing OK finishes the activity, which ends the level flow.
                    setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                        finish()
                    }
                }

        val dialog = builder.create()
        dialog.show()
    }

    override fun userSelectFlyout() {
        startActivity(MainActivity::class.java)
    }

    /**
     * Builds HTML-marked text with the time in bold. For example, totalTime 75 passes 75000 ms to
     * Utils.formatMillis, and the result sits between the two body strings, followed by ".
     * <br><br>". Locale.CANADA keeps formatting independent of the device locale.
     */
    override fun getSuccessBodyString(): String {
        val baseBodyText1 = getString(R.string.baseline_body_start)
        val baseBodyText2 = getString(R.string.baseline_body_end)
        val timerTxt = String.format(Locale.CANADA, " %s%s%s", "<b>", Utils.formatMillis(this.totalTime * 1000L), "</b>. <br><br>")
        return String.format(Locale.CANADA,"%s %s %s", baseBodyText1, timerTxt, baseBodyText2)
    }

    override fun userDidSkipVideo() {
        // A skipped video goes back to a new LEVEL_1 intro, the same as backBtnPressed.
        val transitionFragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_1, this)
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, transitionFragment)
            commit()
        }
    }

    /**
     * Reads users/uid/unlockedLevels once. If the node is missing or has no level_2, the whole
     * node is written with level_1 and level_2 set to "0". An existing level_2 leaves the node
     * unchanged. Signed-out users skip both the read and the write.
     */
    private fun onFirebaseCheck() {
        // Creates the default unlocked levels entry when level 2 has none yet
        val checkFirebase = object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val unlockedLevels = dataSnapshot.getValue(UnlockedModel::class.java)
                if(unlockedLevels?.level_2 == null) {
                    // setValue below replaces the whole node, so any other fields in it are lost.
                    val futureUnlockedLevels = UnlockedModel()
                    futureUnlockedLevels.level_1 = "0"
                    futureUnlockedLevels.level_2 = "0"
                    val firebaseAuth = FirebaseAuth.getInstance()
                    if(firebaseAuth.currentUser != null) {
                        val firebaseUID = FirebaseAuth.getInstance().currentUser!!.uid
                        val databaseReference = FirebaseDatabase.getInstance().reference
                        databaseReference
                                .child("users")
                                .child(firebaseUID)
                                .child("unlockedLevels")
                                .setValue(futureUnlockedLevels)
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }
        val firebaseAuth = FirebaseAuth.getInstance()
        if(firebaseAuth.currentUser != null) {
            val firebaseUID = FirebaseAuth.getInstance().currentUser!!.uid
            val databaseReference = FirebaseDatabase.getInstance().reference
            databaseReference
                    .child("users")
                    .child(firebaseUID)
                    .child("unlockedLevels")
                    .addListenerForSingleValueEvent(checkFirebase)
        }
    }
}
