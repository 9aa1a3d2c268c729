package com.raltarix.pea.models

import android.content.Context
import com.raltarix.pea.CustomFontApplication

import java.io.Serializable

/**
 * Both texts default to empty strings unless a subclass overrides them.
 */
open class EducationModel(@Transient private var context: Context?) : Serializable {
    // The Context is not serialized; a deserialized model reads its texts through the application.
    protected val ctx: Context get() = context ?: CustomFontApplication.instance

    open val educationTitle: String
        get() = ""

    open val educationContent: String
        get() = ""
}
