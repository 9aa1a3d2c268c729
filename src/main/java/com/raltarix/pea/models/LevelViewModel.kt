package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.enums.PEALevel

import java.io.Serializable

/**
 * Intro text defaults to empty strings; levelName is not open, so it always comes from
 * currentLevel.
 */
open class LevelViewModel(private val currentLevel: PEALevel, protected val ctx: Context) : Serializable {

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
