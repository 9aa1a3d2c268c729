/*
 * Checks that a title set by attribute shows in CenteredToolbar's own child TextView.
 */
package com.raltarix.pea.ui.widgets

import android.widget.TextView
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class CenteredToolbarTest : AppTest() {

    @Test
    fun layoutTitleShowsInTheCenteredView() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Training").build()
        val toolbar = CenteredToolbar(Robolectric.setupActivity(StartActivity::class.java), attrs)
        // Exactly one TextView child exists, and it holds the title.
        assertEquals(listOf("Training"), (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() })
    }
}
