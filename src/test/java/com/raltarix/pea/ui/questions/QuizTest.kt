/*
 * Walks both answer paths through the onboarding question screens, started on their own or from
 * the drawer. It checks where each path ends and what answers are stored. Each answer tap starts
 * the next screen by intent, so a helper folds over tap ids, building every activity from the
 * intent the previous one started. Stored answers sit in question row 1 as four values, with 0 for
 * a question the path skipped.
 */
package com.raltarix.pea.ui.questions

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.slides.SlideShowActivity
import com.raltarix.pea.ui.slides.SlideShowFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class QuizTest : AppTest() {

    /** Starts the activity [intent] names, taps the answers [ids] in turn and returns the last intent. */
    private fun answer(intent: Intent, vararg ids: Int): Intent = ids.fold(intent) { next, id ->
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<Activity>
        // Each screen is built from the previous intent, so extras it carries reach the next one.
        Robolectric.buildActivity(cls, next).setup().get().findViewById<View>(id).performClick()
        // Fails with a null pointer if a tap starts nothing.
        nextStarted()!!
    }

    private fun row() = database.questionDao().getById(1).run { listOf(firstAnswer, secondAnswer, thirdAnswer, fourthAnswer) }

    @Test
    fun onboardingQuizEndsInSlides() {
        val first = Intent(app, FirstQuestionActivity::class.java)
        // The first answer to question one goes on through questions two and three.
        var next = answer(first, R.id.questionOneFirstAnswer, R.id.questionTwoSecondAnswer, R.id.questionThreeThirdAnswer)
        assertEquals(SlideShowActivity::class.java.name, next.component!!.className)
        assertEquals(listOf(1, 2, 3, 0), row())
        // The second answer to question one jumps to question four, and the row is rewritten with
        // zeros for two and three.
        next = answer(first, R.id.questionOneSecondAnswer, R.id.questionFourFirstAnswer)
        assertEquals(SlideShowActivity::class.java.name, next.component!!.className)
        assertEquals(listOf(2, 0, 0, 1), row())
    }

    @Test
    fun drawerQuizEndsInMainShowingSlides() {
        val main = Robolectric.setupActivity(MainActivity::class.java)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.navigation_quiz, 0)
        drawer.closeDrawer(GravityCompat.START, false)
        idle()
        // From the drawer, question one is a fragment inside MainActivity, not its own activity.
        val quiz = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as FirstQuestionFragment
        for ((answers, stored) in listOf(
            intArrayOf(R.id.questionOneFirstAnswer, R.id.questionTwoThirdAnswer, R.id.questionThreeFirstAnswer) to listOf(1, 3, 1, 0),
            intArrayOf(R.id.questionOneSecondAnswer, R.id.questionFourSecondAnswer) to listOf(2, 0, 0, 2))) {
            quiz.requireView().findViewById<View>(answers[0]).performClick()
            // The first answer was tapped in the fragment, so the chain starts with the activity
            // it launched and taps the rest.
            val next = answer(nextStarted()!!, *answers.drop(1).toIntArray())
            assertEquals(stored, row())
            // In this flow the last intent leads back to MainActivity, which must open on the
            // slides.
            val shown = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            idle()
            assertEquals(SlideShowFragment::class.java,
                shown.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        }
    }
}
