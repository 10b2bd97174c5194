/*
 * Exposes typed settings stored in the app's SharedPreferences: user id, auth token, company font,
 * language, news and events badges, text scale, user info and one-time popup flags. Badge states
 * and language are parsed on first read and kept in cache fields, and later reads return the
 * cached value. The badge setters update the cache first and then write the string form back. User
 * info and text scale are lazily created Preference objects whose flows report each write.
 */
package app.helpers

import app.common.Language
import com.synoza.App
import com.synoza.models.UserInfo

object AppPreferences {
    /**
     * Null means not loaded yet; FileLogger fills it from the "logging" key on first use, and
     * UserInfoPrefSync overwrites it when user info carries a logging flag.
     */
    var loggingEnabled: Boolean? = null
    var cachedNewsBadge: ViewedItemsState? = null
    var cachedEventsBadge: ViewedItemsState? = null

    var cachedLanguage: Language? = null

    /**
     * UserInfoPrefSync also resets the text scale and the logging switch whenever user info is
     * set.
     */
    private val userInfoPrefHolder: Preference.UserInfoPreference<UserInfo> by lazy {
        UserInfoPrefSync(serializer = UserInfo.serializer())
    }
    private val textScalePrefHolder: Preference.FloatPreference by lazy {
        Preference.FloatPreference(defaultValue = 1F)
    }

    val userInfoPref: Preference.UserInfoPreference<UserInfo>
        get() = userInfoPrefHolder

    val textScalePref: Preference.FloatPreference
        get() = textScalePrefHolder

    fun getPreferences() = App.getCurrentApp().sp

    /**
     * Reads -1 when no user id is stored.
     */
    val userId: Int
        get() = getPreferences().getInt("user_id", -1)

    val authToken: String
        get() = getPreferences().getString("auth_token", "") ?: ""

    /**
     * The first read parses the "badge_news" string and caches the result, so later reads never
     * touch the preferences.
     */
    val newsBadge: ViewedItemsState
        get() = this.cachedNewsBadge ?: kotlin.run {
            ViewedItemsState.Parser.parse(
                getPreferences().getString("badge_news", "")
            ).also { this.cachedNewsBadge = it }
        }

    fun setNewsBadge(state: ViewedItemsState) {
        // An equal state skips the write; the cache is set before apply(), so reads see the new
        // state while the write finishes in the background.
        if (cachedNewsBadge == state) {
            return
        }
        cachedNewsBadge = state
        getPreferences().edit()
            .putString("badge_news", state.toString())
            .apply()
    }

    val eventsBadge: ViewedItemsState
        get() = this.cachedEventsBadge ?: kotlin.run {
            ViewedItemsState.Parser.parse(
                getPreferences().getString("badge_events", "")
            ).also { this.cachedEventsBadge = it }
        }

    fun setEventsBadge(state: ViewedItemsState) {
        if (cachedEventsBadge == state) {
            return
        }
        this.cachedEventsBadge = state
        getPreferences().edit()
            .putString("badge_events", state.toString())
            .apply()
    }

    fun setMySpaceTranslationY(y: Float) {
        getPreferences().edit()
            .putFloat("my_space_translation_y", y)
            .apply()
    }

    /**
     * A missing or unknown code falls back to UKRAINIAN, and that fallback is cached too.
     */
    val language: Language
        get() = this.cachedLanguage ?: run {
            val str = getPreferences().getString("language", "") ?: ""
            (Language.ALL.find { it.languageCode == str } ?: Language.UKRAINIAN)
                .also { this.cachedLanguage = it }
        }

    val companyFont: String
        get() = getPreferences().getString("company_font", "montserrat") ?: "montserrat"

    /** A popup that is shown once ever: whether it was shown is kept under its name. */
    enum class Popup {
        MY_SPACE_GAUGE_POPUP;

        /**
         * The key comes from the constant name, e.g. "popup_shown_MY_SPACE_GAUGE_POPUP", so
         * renaming a constant resets its flag.
         */
        fun isShown(): Boolean = getPreferences().getBoolean("popup_shown_$name", false)

        fun markShown() = getPreferences().edit().putBoolean("popup_shown_$name", true).apply()
    }
}
