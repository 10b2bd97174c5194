package extensions

import androidx.annotation.FontRes
import common.FragmentBindingUtils

/**
 * The font resource of a company's font name (Company.font, kept as AppPreferences.companyFont),
 * as FragmentBindingUtils.getFontResource finds it: "montserrat".fontResource.
 */
@get:FontRes
val String.fontResource: Int
    get() = FragmentBindingUtils.getFontResource(this)
