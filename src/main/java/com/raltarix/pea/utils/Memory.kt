/*
 * Stores strings in a private SharedPreferences file. init must run first, as
 * CustomFontApplication does, and before that each call throws
 * UninitializedPropertyAccessException.
 */
package com.raltarix.pea.utils

import android.content.Context
import android.content.SharedPreferences

object Memory {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("memory", Context.MODE_PRIVATE)
    }

    fun rememberString(key: String, value: String) {
        // apply() saves to disk in the background.
        preferences.edit().putString(key, value).apply()
    }

    fun remindString(key: String, default: String): String {
        return preferences.getString(key, default) ?: default
    }
}
