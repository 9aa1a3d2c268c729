/*
 * Checks that Utils formats millisecond counts as zero-padded minutes and seconds and tells valid
 * email strings from invalid ones.
 */
package com.raltarix.pea.utils

import com.raltarix.pea.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilsTest : AppTest() {

    @Test
    fun formatsMillisAsMinutesAndSeconds() {
        // 59999 ms gives 00:59, so a partial second is dropped, not rounded; 725000 ms is 725 s,
        // or 12 minutes 5 seconds.
        assertEquals("00:59", Utils.formatMillis(59999))
        assertEquals("01:00", Utils.formatMillis(60000))
        assertEquals("12:05", Utils.formatMillis(725000))
    }

    @Test
    fun checksEmails() {
        assertTrue(Utils.isEmailValid("user@example.com"))
        assertFalse(Utils.isEmailValid("user@"))
        assertFalse(Utils.isEmailValid("user example.com"))
    }
}
