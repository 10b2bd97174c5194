/*
 * Builds a Locale from a Language's code, serving as Language's lazy initializer.
 */
package app.common

import java.util.Locale

class LocaleSupplier(private val language: Language) : () -> Locale {
    override fun invoke() = Locale(language.languageCode)
}
