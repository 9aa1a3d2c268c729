/*
 * Intro texts for level three: a header and four points, each fetched from string resources
 * through the inherited ctx on every read.
 */
package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.R
import com.raltarix.pea.enums.PEALevel

/**
 * The base class keeps the level and exposes its levelName; here only the header and four intro
 * points are overridden.
 */
class LevelThreeViewModel(level: PEALevel, ctx: Context) : LevelViewModel(level, ctx) {

    override val firstIntroPoint: String
        get() = ctx.getString(R.string.level_three_intro_pt_one)

    override val introHeaderTitle: String
        get() = ctx.getString(R.string.level_three_intro_header)

    override val secondIntroPoint: String
        get() = ctx.getString(R.string.level_three_intro_pt_two)

    override val thirdIntroPoint: String
        get() = ctx.getString(R.string.level_three_intro_pt_three)

    override val fourthIntroPoint: String
        get() = ctx.getString(R.string.level_three_intro_pt_four)
}
