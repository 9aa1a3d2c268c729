package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.R

/**
 * Education entry whose title and content are read from the addiction string resources through the
 * inherited ctx on every access.
 */
class EducationAddictionModel(ctx: Context) : EducationModel(ctx) {

    override val educationTitle: String
        get() = ctx.getString(R.string.education_addiction_title)

    override val educationContent: String
        get() = ctx.getString(R.string.education_addiction_detail)
}
