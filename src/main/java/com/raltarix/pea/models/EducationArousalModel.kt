package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.R

/**
 * Education entry that fetches its title and content from the arousal string resources each time
 * they are read, via ctx.
 */
class EducationArousalModel(ctx: Context) : EducationModel(ctx) {

    override val educationTitle: String
        get() = ctx.getString(R.string.education_arousal_title)

    override val educationContent: String
        get() = ctx.getString(R.string.education_arousal_detail)
}
