package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.enums.PEALevel

import java.io.Serializable

/**
 * Intro text defaults to empty strings; levelName is not open, so it always comes from
 * currentLevel.
 */
open class LevelViewModel(private val currentLevel: PEALevel, @Transient private val context: Context?) : Serializable {
    // The Context is not saved with the fragment's arguments; a restored model reads its texts
    // through the application.
    protected val ctx: Context get() = context ?: CustomFontApplication.instance

    open val introHeaderTitle: String
        get() = ""

    val levelName: String
        get() = currentLevel.levelName

    open val firstIntroPoint: String
        get() = ""

    open val secondIntroPoint: String
        get() = ""

    open val thirdIntroPoint: String
        get() = ""

    open val fourthIntroPoint: String
        get() = ""

}
