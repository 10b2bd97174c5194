/*
 * Describes a selectable app language by flag drawable, name string and language code, with a
 * Locale built lazily from the code; the companion holds the predefined languages.
 */
package app.common

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.diya.pochatok.R

data class Language(
    @DrawableRes val flagRes: Int,
    @StringRes val nameRes: Int,
    val languageCode: String,
) {
    /**
     * Built on first access by LocaleSupplier and then cached for this instance.
     */
    @delegate:SuppressLint("ConstantLocale")
    val locale by lazy(LocaleSupplier(this))

    /**
     * Mixes all three constructor values, so data-class instances that are equal also share a
     * hash.
     */
    override fun hashCode(): Int = (languageCode.hashCode() * 31 + flagRes) * 31 + nameRes

    override fun toString(): String = languageCode

    companion object {
        val ENGLISH = Language(R.drawable.ic_flag_usa, R.string.languages_english, "en")
        val FRENCH = Language(R.drawable.ic_flag_france, R.string.languages_french, "fr")
        val UKRAINIAN = Language(R.drawable.ic_flag_ukraine, R.string.languages_ukrainian, "uk")
        val RUSSIAN = Language(R.drawable.ic_flag_russia, R.string.languages_russian, "ru")
        val HEBREW = Language(R.drawable.ic_flag_israel, R.string.languages_hebrew, "iw")

        val ALL = listOf(UKRAINIAN)
    }
}
