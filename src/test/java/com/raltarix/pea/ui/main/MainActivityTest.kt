/*
 * Checks MainActivity's navigation drawer: each menu item puts a fragment in the container and
 * sets the centered toolbar title. It also covers the logout item and the quiz_key extra. Helpers
 * pair the shown fragment class with the title text so one equality covers both. Drawer actions
 * are run without animation and then the clock is advanced so queued swaps complete.
 */
package com.raltarix.pea.ui.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.home.HomeFragment
import com.raltarix.pea.ui.progress.ProgressFragment
import com.raltarix.pea.ui.questions.FirstQuestionFragment
import com.raltarix.pea.ui.slides.SlideShowFragment
import com.raltarix.pea.ui.start.StartActivity
import com.raltarix.pea.ui.training.DashboardFragment
import com.raltarix.pea.ui.widgets.CenteredToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MainActivityTest : AppTest() {

    /**
     * A null intent builds the activity with the default launch intent; idling runs the fragment
     * transactions queued during setup.
     */
    private fun start(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Reads the title from the toolbar's first child, which the CenteredToolbar test shows is the
     * title TextView.
     */
    private fun MainActivity.shown(): Pair<Class<out Fragment>?, CharSequence> {
        val toolbar = findViewById<CenteredToolbar>(R.id.toolbar)
        return supportFragmentManager.findFragmentById(R.id.fragment_container)?.javaClass to (toolbar.getChildAt(0) as TextView).text
    }

    private fun MainActivity.select(id: Int) {
        val drawer = findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
        drawer.closeDrawer(GravityCompat.START, false)
        // Advances the looper clock one second so tasks posted with a delay up to then also run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun drawerItemsSwapContentAndTitle() {
        signUp()
        val activity = start()
        assertEquals(HomeFragment::class.java to "PEA", activity.shown())
        // The list ends with home so switching back from another item is checked too.
        for ((id, shown) in listOf(
            R.id.navigation_progress to (ProgressFragment::class.java to "PEA"),
            R.id.navigation_quiz to (FirstQuestionFragment::class.java to "Question 1"),
            R.id.navigation_premature to (SlideShowFragment::class.java to "About PE"),
            R.id.navigation_training to (DashboardFragment::class.java to "Training"),
            R.id.navigation_home to (HomeFragment::class.java to "PEA"))) {
            activity.select(id)
            assertEquals(shown, activity.shown())
        }
    }

    @Test
    fun logoutSignsOutClearsCredentialsAndOpensStart() {
        // Logout must remove this saved entry along with every other key in the file.
        signUp()
        app.getSharedPreferences("userCredentialsInfo", 0).edit().putString("email", "user@example.com").commit()
        val activity = start()
        activity.select(R.id.navigation_logout)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertTrue(app.getSharedPreferences("userCredentialsInfo", 0).all.isEmpty())
        assertEquals(StartActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun quizKeyOpensSlides() {
        // The extra alone, with no signed-in user, opens the slides under the About PE title.
        val activity = start(Intent(app, MainActivity::class.java).putExtra("quiz_key", true))
        assertEquals(SlideShowFragment::class.java to "About PE", activity.shown())
    }
}
