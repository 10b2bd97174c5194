package extensions

import androidx.annotation.FontRes
import app.common.Language
import app.helpers.AppPreferences
import common.FragmentBindingUtils

/**
 * The font resource of a company's font name (Company.font, kept as AppPreferences.companyFont),
 * as FragmentBindingUtils.getFontResource finds it: "montserrat".fontResource.
 */
@get:FontRes
val String.fontResource: Int
    get() = FragmentBindingUtils.getFontResource(this)

/** The font a language's words are shown in: the company's font, as [fontResource] finds it. */
@get:FontRes
val Language.fontRes: Int
    get() = AppPreferences.companyFont.fontResource
