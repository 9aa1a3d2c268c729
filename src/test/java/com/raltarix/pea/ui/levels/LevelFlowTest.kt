package com.raltarix.pea.ui.levels

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.raltarix.pea.AppTest
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Steps the level screens' tests take. */
abstract class LevelFlowTest : AppTest() {

    /**
     * Frames wait for the clock, else the timer's circle animation runs its minutes within one
     * idle(); settle() lets a few frames through, a nanosecond apart.
     */
    @Before
    fun holdFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofNanos(1))
    }

    override fun settle() = repeat(10) {
        ShadowSystemClock.advanceBy(Duration.ofNanos(1))
        idle()
    }

    /** Lets main-looper time pass (CountDownTimer). */
    fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Waits real time for the count-up timer, then runs what it posted. */
    fun countUp(millis: Long) {
        Thread.sleep(millis)
        settle()
    }

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    fun pushed(path: String) = (remote(path) as Map<*, *>).values.toList()
}
