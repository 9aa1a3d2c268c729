/*
 * Checks that the font attribute on FontTextView loads its typeface through FontCache from the
 * fonts assets folder.
 */
package com.raltarix.pea.ui.widgets

import android.view.LayoutInflater
import com.raltarix.pea.AppTest
import com.raltarix.pea.R
import com.raltarix.pea.utils.font.FontCache
import com.raltarix.pea.utils.font.FontUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class FontTextViewTest : AppTest() {

    @Test
    fun fontAttributePicksFontFromAssets() {
        assertEquals("fonts", FontCache.mAssetsDirectory)
        val item = LayoutInflater.from(app).inflate(R.layout.item_level, null)
        // assertSame shows the cache hands back one Typeface instance per font, and each text view
        // gets its layout's font.
        assertSame(FontCache.getFont(FontUtils.NotoRegular), item.findViewById<FontTextView>(R.id.levelSubtitle).typeface)
        assertSame(FontCache.getFont(FontUtils.NotoBoldItalic), item.findViewById<FontTextView>(R.id.levelTitle).typeface)
    }
}
