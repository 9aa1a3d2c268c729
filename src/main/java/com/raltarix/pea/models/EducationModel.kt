package com.raltarix.pea.models

import android.content.Context

import java.io.Serializable

/**
 * Both texts default to empty strings unless a subclass overrides them.
 */
open class EducationModel(protected var ctx: Context) : Serializable {

    open val educationTitle: String
        get() = ""

    open val educationContent: String
        get() = ""
}
