/*
 * Checks an email's form, and shows milliseconds as minutes and seconds.
 */
package com.raltarix.pea.utils

import android.util.Patterns
import java.util.Locale

object Utils {

    fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Minutes and seconds, e.g. 95000 gives "01:35".
     */
    fun formatMillis(millis: Long): String {
        // Minutes don't wrap, so 3600000 gives "60:00".
        return String.format(Locale.CANADA, "%02d:%02d", millis / 60000, millis / 1000 % 60)
    }
}
