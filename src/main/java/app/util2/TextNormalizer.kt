package app.util2

import java.text.Normalizer
import java.util.Locale

object TextNormalizer {

/**
 * Keeps only letters and ASCII digits; after NFD this strips accents too, e.g. "Café-2" becomes
 * "cafe2".
 */
val lazyRegex = lazy { Regex("[\\P{L}&&[^0-9]]") }

val diacriticRegex =
    Regex("[`´ʹʻʼʽˈˊˋˑ˙\u0300\u0301\u0374\u0384\u0485\u0486\u0559\u055a\u055b\u055d\u1fbd\u1fbf\u1fef\u1ffd\u1ffe\u2018\u2019\u2032\ua71e\ua78b\ua78c]")

/**
 * Decomposes the string into NFD form, removes everything matched by [regex]
 * and lowercases the rest with [locale].
 */
fun normalizeForSearch(
    text: String,
    locale: Locale = Locale.getDefault(),
    regex: Regex = lazyRegex.value
): String =
    regex.replace(
        Normalizer
            .normalize(text, Normalizer.Form.NFD)
    ,
    ""
).lowercase(locale)
}
