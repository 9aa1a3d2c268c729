/*
 * Intro texts for level two: a header and four points, each looked up from string resources
 * through the inherited ctx whenever it is read.
 */
package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.R
import com.raltarix.pea.enums.PEALevel

/**
 * The level is passed to the base class, which serves levelName from it; this subclass only
 * replaces the five intro texts.
 */
class LevelTwoViewModel(level: PEALevel, ctx: Context) : LevelViewModel(level, ctx) {

    override val introHeaderTitle: String
        get() = ctx.getString(R.string.level_two_intro_header)

    override val firstIntroPoint: String
        get() = ctx.getString(R.string.level_two_intro_pt_one)

    override val secondIntroPoint: String
        get() = ctx.getString(R.string.level_two_intro_pt_two)

    override val thirdIntroPoint: String
        get() = ctx.getString(R.string.level_two_intro_pt_three)

    override val fourthIntroPoint: String
        get() = ctx.getString(R.string.level_two_intro_pt_four)
}
