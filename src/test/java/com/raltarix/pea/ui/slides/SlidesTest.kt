/*
 * Checks the slide show that follows the quiz: its start page is chosen from the stored answers,
 * and it is reachable as its own activity or in MainActivity via quiz_key. A helper rewrites
 * question row 1 from a digit string before each launch, and the same answer-to-slide table is run
 * against both hosts. A longer test covers the fourth slide's links and bold text. It also covers
 * leaving with back, which clears the answers and marks the first start done.
 */
package com.raltarix.pea.ui.slides

import android.content.Intent
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SlidesTest : AppTest() {

    /** Stores the answers given as digits, first to fourth; "" leaves no answers row. */
    private fun store(answers: String) = database.questionDao().run {
        all.forEach(::delete)
        // Digits become ints by subtraction, so "1230" gives 1, 2, 3, 0; a non-empty string needs
        // four digits or the indexing below throws.
        val a = answers.map { it - '0' }
        if (a.isNotEmpty()) insert(Question().apply { id = 1; firstAnswer = a[0]; secondAnswer = a[1]; thirdAnswer = a[2]; fourthAnswer = a[3] })
    }

    private fun activitySlide(a: String): Int {
        store(a)
        // Read right after setup, so it is the page the pager starts on.
        return Robolectric.setupActivity(SlideShowActivity::class.java).findViewById<ViewPager>(R.id.slidePager).currentItem
    }

    private fun fragmentSlide(a: String): Int {
        store(a)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("quiz_key", true)).setup().get()
        idle()
        return main.findViewById<ViewPager>(R.id.viewpager).currentItem
    }

    @Test
    fun slideShowOpensAtAnswersSlideAndBackLeavesForMain() {
        store("1230")
        val activity = Robolectric.setupActivity(SlideShowActivity::class.java)
        idle()
        assertEquals(5, activity.findViewById<TabLayout>(R.id.slideShowTabs).tabCount)
        // Answers 1, 2, 3, 0 open the last of the five slides, index 4.
        assertEquals(4, activity.findViewById<ViewPager>(R.id.slidePager).currentItem)

        val shop = "https://www.shop.example/?utm_source=app&utm_medium=pea"
        val link = activity.findViewById<TextView>(R.id.fourthSlideClickPartContainer)
        (link.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java)[0].onClick(link) }
        assertEquals(shop, nextStarted()!!.dataString)
        activity.findViewById<TextView>(R.id.fourthSlideBtn).performClick()
        assertEquals(shop, nextStarted()!!.dataString)
        val bold = activity.findViewById<TextView>(R.id.fourthSlideBoldPartContainer).text as Spanned
        // Exactly one bold span, and it covers just the slide_four_bold_part string.
        val span = bold.getSpans(0, bold.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, span.style)
        assertEquals(activity.getString(R.string.slide_four_bold_part),
            bold.subSequence(bold.getSpanStart(span), bold.getSpanEnd(span)).toString())

        activity.onBackPressed()
        assertTrue(database.questionDao().all.isEmpty())
        // Back stores exactly one IsFirstStart row with isFirst false.
        assertEquals(false, database.isFirstStartDao().all.single().isFirst)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** Stored answers by the slide they open at. */
    private val slides = mapOf(0 to "", 1 to "1110 0000 2000 3000", 2 to "2001 2003",
        3 to "1120 1210 1220 1310 1320 1330 2002", 4 to "1130 1230")

    private fun assertSlides(slide: (String) -> Int) = slides.forEach { (index, answers) ->
        for (a in answers.split(" ")) assertEquals(a, index, slide(a))
    }

    @Test
    fun activityPicksSlideFromAnswers() = assertSlides(::activitySlide)

    @Test
    fun fragmentPicksSlideFromAnswers() = assertSlides(::fragmentSlide)
}
