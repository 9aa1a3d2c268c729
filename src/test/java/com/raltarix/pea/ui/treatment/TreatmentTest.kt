/*
 * Checks the treatment options list and the five option screens it opens. Each screen's inline
 * links, buttons and close controls are covered. One helper reads the next started intent as a
 * class name, or as its data address when it names no class. Another fires the single clickable
 * span in a text, and a third checks that both the close button and the toolbar arrow finish the
 * screen.
 */
package com.raltarix.pea.ui.treatment

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.treatment.options.AntidepressantsActivity
import com.raltarix.pea.ui.treatment.options.KegelActivity
import com.raltarix.pea.ui.treatment.options.MeditationActivity
import com.raltarix.pea.ui.treatment.options.SpraysActivity
import com.raltarix.pea.ui.treatment.options.StartAndStopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class TreatmentTest : AppTest() {

    /**
     * Explicit intents report their class, view intents their address.
     */
    private fun opened() = nextStarted()!!.run { component?.className ?: dataString }

    private fun tapLink(activity: Activity, id: Int) {
        val text = activity.findViewById<TextView>(id)
        (text.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java).single().onClick(text) }
    }

    private fun assertGoesBack(cls: Class<out Activity>, close: Int) {
        // 0 marks the pass that taps the toolbar arrow instead of a close button; each pass uses a
        // fresh activity.
        for (back in listOf(close, 0)) {
            val activity = Robolectric.setupActivity(cls)
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            // The navigation arrow is the toolbar's first ImageButton child.
            val arrow = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }
            (if (back == 0) arrow else activity.findViewById(back)).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun rowsOpenOptionsWhoseLinksAndButtonsLeadOn() {
        val list = Robolectric.setupActivity(TreatmentOptionActivity::class.java).findViewById<RecyclerView>(R.id.optionsList)
        idle()
        val options = listOf(KegelActivity::class.java, SpraysActivity::class.java, StartAndStopActivity::class.java,
            MeditationActivity::class.java, AntidepressantsActivity::class.java)
        // Rows in list order open these five screens; getChildAt needs all five laid out.
        options.forEachIndexed { row, cls ->
            list.getChildAt(row).performClick()
            assertEquals(cls.name, opened())
        }

        val page = "https://www.promescent.com/?utm_source=app&utm_medium=pea"
        for ((cls, link) in listOf(KegelActivity::class.java to R.id.kegelsBodyText, AntidepressantsActivity::class.java to R.id.antidepBodyText)) {
            val activity = Robolectric.setupActivity(cls)
            tapLink(activity, link)
            // These links lead to the sprays screen and close the current one.
            assertEquals(SpraysActivity::class.java.name, opened())
            assertTrue(activity.isFinishing)
        }
        val sprays = Robolectric.setupActivity(SpraysActivity::class.java)
        tapLink(sprays, R.id.spraySecondBodyText)
        // The sprays link, the sprays button and the start-and-stop info button all open this one
        // external page.
        assertEquals(page, opened())
        sprays.findViewById<TextView>(R.id.sprayWebBtn).performClick()
        assertEquals(page, opened())
        Robolectric.setupActivity(StartAndStopActivity::class.java).findViewById<TextView>(R.id.startInfoBtn).performClick()
        assertEquals(page, opened())

        assertGoesBack(KegelActivity::class.java, R.id.kegelCloseBtn)
        assertGoesBack(SpraysActivity::class.java, R.id.sprayCloseBtn)
        assertGoesBack(StartAndStopActivity::class.java, R.id.startCloseBtn)
        assertGoesBack(MeditationActivity::class.java, R.id.meditationCloseBtn)
        assertGoesBack(AntidepressantsActivity::class.java, R.id.antidepCloseBtn)
    }
}
