package com.raltarix.pea.models

import android.content.Context

import com.raltarix.pea.R

/**
 * Education entry whose title and content are read from the partner string resources through the
 * inherited ctx on every access.
 */
class EducationPartnerModel(ctx: Context) : EducationModel(ctx) {

    override val educationTitle: String
        get() = ctx.getString(R.string.education_partner_title)

    override val educationContent: String
        get() = ctx.getString(R.string.education_partner_detail)
}
