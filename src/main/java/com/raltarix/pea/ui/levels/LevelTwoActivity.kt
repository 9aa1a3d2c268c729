/*
 * Hosts the level two flow in one fragment container, swapping fragments as each delegate callback
 * arrives: intro, then timer, video or progress, then the success screen. Starting the level
 * inserts a local row through the levelThreeDao. The time reported to didEjackWith is kept in
 * totalTime, pushed to the signed-in user's Firebase node, and read back by getSuccessBodyString
 * when the success fragment builds its text. Leaving through the HQ dialog can unlock level three,
 * which also seeds the user's unlockedLevels node in Firebase when it has no level_3 value. Each
 * screen change replaces the container's current fragment, and none of them adds to the back
 * stack.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.view.View
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTransaction
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.LevelThree
import com.raltarix.pea.enums.PEALevel
import com.raltarix.pea.listeners.ILevelIntroDelegate
import com.raltarix.pea.listeners.ILevelTimerDelegate
import com.raltarix.pea.listeners.ISuccessDelegate
import com.raltarix.pea.listeners.IVideoFragmentDelegate
import com.raltarix.pea.ui.base.BaseActivity
import com.raltarix.pea.ui.levels.video.VideoFragment
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.progress.ProgressFragment
import com.raltarix.pea.utils.Utils
import com.raltarix.pea.enums.UnlockedModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.Locale

class LevelTwoActivity : BaseActivity(),
    ILevelIntroDelegate,
    ILevelTimerDelegate,
    ISuccessDelegate,
    IVideoFragmentDelegate {

    /**
     * Seconds from the last didEjackWith call; stays 0 until that callback arrives.
     */
    private var totalTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_two)
        supportActionBar?.hide()
        displayIntroFragment(savedInstanceState)
    }

    private fun displayIntroFragment(savedInstanceState: Bundle?) {
        // Does nothing when the inflated layout has no fragment_container view.
        if (findViewById<View>(R.id.fragment_container) != null) {
            // On a recreate the fragment manager restores the fragment that was already showing,
            // so adding another here would stack a second intro on top of it.
            if (savedInstanceState != null) {
                return
            }
            val levelIntroFragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_2, this)
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container, levelIntroFragment
            ).commit()
        }
    }

    /**
     * Records a new local row before the countdown starts. The id is one more than the current row
     * count, so with 3 rows stored the new row gets id 4, and an empty table gives 1.
     * SuccessFragment later reads the newest row with getById(row count), which reaches this row
     * as long as ids follow that pattern.
     */
    override fun userShouldStartLevel() {
        val levelThreeEntity: LevelThree = LevelThree()
        val levelThreeDao = CustomFontApplication.instance?.database?.levelThreeDao()
        if (levelThreeDao?.all?.isEmpty() == true)
            levelThreeEntity.levelId = 1
        else
            levelThreeEntity.levelId = levelThreeDao?.all?.size?.plus(1)?.toLong()!!

        // Time, entry and span are all stored as 2 for this level's rows. SuccessFragment compares
        // levelEntry against 3 and levelTime against the success time.
        levelThreeEntity.levelTime = 2
        levelThreeEntity.levelEntry = 2
        levelThreeEntity.levelTimeSpan = 2
        levelThreeDao.insert(levelThreeEntity)

        // The countdown starts at once and no tap prompt is shown. This activity receives the
        // finished time in didEjackWith.
        val levelTimerFragment = LevelTimerFragment.newInstance(
            shouldStartCountDown = true,
            titleId = R.string.str_level_two,
            shouldShowTap = false
        )

        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, levelTimerFragment)
        fragmentTransaction.commit()
    }

    override fun userShouldStartVideo() {
        val fragment = VideoFragment.newInstance(
            videoUrl = "uncut-videos/level_2.mp4"
        )
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    override fun userShouldStartProgress() {
        val fragment = ProgressFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Going back always builds a fresh level two intro rather than popping a back stack, since no
     * transaction in this activity adds one.
     */
    override fun backBtnPressed() {
        val fragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_2, this)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    /**
     * totalTime must be set before SuccessFragment is shown, because that fragment calls
     * getSuccessBodyString from onViewCreated to build its text. The same time is also appended to
     * the user's Firebase history.
     */
    override fun didEjackWith(time: Int) {
        totalTime = time
        recordTime(time)
        val fragment = SuccessFragment.newInstance()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Both buttons close the activity, and only Yes unlocks level three first. The unlock's
     * Firebase read is asynchronous, so it can complete after finish() has been called.
     */
    override fun userShouldGoBackToHQ() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(getString(R.string.level_two_success_dialog_title))
        builder.setMessage(getString(R.string.level_two_success_dialog_msg))
        builder.setPositiveButton(getString(R.string.level_two_yes)) { di, i ->
            unlockedLevel3()
            finish()
        }
        builder.setNegativeButton(getString(R.string.level_two_no)) { di, i -> finish() }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Calls the inherited unlockNextLevel with 3, then reads the user's unlockedLevels node once.
     * If the node is missing or has no level_3 value, the whole node is overwritten with an
     * UnlockedModel whose three levels are all "0". An existing level_3 value leaves the node
     * untouched.
     */
    private fun unlockedLevel3() {
        unlockNextLevel(3)
        val unlockedListener: ValueEventListener = object : ValueEventListener {
            override fun onDataChange(@NonNull dataSnapshot: DataSnapshot) {
                val unlocked = dataSnapshot.getValue(UnlockedModel::class.java)

                if (unlocked?.level_3 == null) {
                    val unlockedLevels = UnlockedModel()
                    unlockedLevels.level_1 = "0"
                    unlockedLevels.level_2 = "0"
                    unlockedLevels.level_3 = "0"

                    if (FirebaseAuth.getInstance().currentUser != null) {
                        val userId: String = FirebaseAuth.getInstance().currentUser!!.uid
                        FirebaseDatabase.getInstance().reference.child("users").child(userId)
                            .child("unlockedLevels")
                            .setValue(unlockedLevels)
                    }
                }
            }

            // Read failures are ignored, so nothing is written when the read is cancelled.
            override fun onCancelled(@NonNull error: DatabaseError) {

            }
        }
        // A single-value listener: the check runs once, not again on later changes to this node.
        if (FirebaseAuth.getInstance().currentUser != null) {
            // Signed-out users get neither the read nor the write.
            val userId: String = FirebaseAuth.getInstance().currentUser!!.uid
            FirebaseDatabase.getInstance().reference.child("users").child(userId)
                .child("unlockedLevels")
                .addListenerForSingleValueEvent(unlockedListener)
        }
    }

    override fun getSuccessBodyString(): String {
        val startMsg: String = getString(R.string.level_two_success_body_start)
        val endMsg: String = getString(R.string.level_two_success_body_end)
        // The time is wrapped in <b> and followed by <br><br> for HtmlCompat parsing in
        // SuccessFragment. Example: totalTime 75 passes 75000 ms to formatMillis.
        var msgTime = String.format(
            Locale.CANADA, " %s%s%s",
            "<b>",
            Utils.formatMillis((totalTime.toLong() * 1000)),
            "</b>. <br><br>"
        )
        return String.format(Locale.CANADA, "%s %s %s", startMsg, msgTime, endMsg)
    }

    /**
     * SuccessFragment passes this value to setLevelSpan and compares it with the stored levelTime.
     * This activity always returns 0.
     */
    override fun getSuccessTimeLong() = 0L

    override fun userDidSkipVideo() {
        val fragment = LevelIntroFragment.newInstance(PEALevel.LEVEL_2, this)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    override fun userSelectFlyout() {
        startActivity(MainActivity::class.java)
    }

    /**
     * Each call adds a new child under times/timesInSeconds with a generated push key, so repeated
     * runs accumulate rather than overwrite. Nothing is stored when no user is signed in.
     */
    private fun recordTime(totalTimeInSeconds: Int) {
        if (FirebaseAuth.getInstance().currentUser != null) {
            val userId: String = FirebaseAuth.getInstance().currentUser!!.uid
            FirebaseDatabase.getInstance().reference.child("users").child(userId)
                .child("times/timesInSeconds").push()
                .setValue(totalTimeInSeconds)
        }
    }

    override fun getGoalTime(): Int {
        return 0
    }
}
