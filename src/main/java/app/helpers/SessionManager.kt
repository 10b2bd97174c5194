/*
 * Manages the sign-in session: saving a token response, clearing it on logout and wiping local
 * data when the account changes. saveSession compares incoming ids with those in preferences
 * before writing them, so the checks must run before the new values are stored. Login and logout
 * both end by sending the ids, or nulls, to the crash reporting and analytics SDKs.
 */
package app.helpers

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.conversions.toKeyValue
import app.conversions.toPropertyValue
import tutorial.TutorialManager
import com.synoza.App
import com.synoza.api.responses.TokenResponse
import java.io.File

object SessionManager {
    fun clearDiskCache() {
        val context = App.instance
        val cacheDir = File(context.cacheDir, "data_cache")
        try {
            // listFiles returns null for a missing directory, which makes this a no-op, and a
            // nonempty subdirectory stays, since File.delete returns false for it; any exception
            // is swallowed.
            cacheDir.listFiles()?.forEach { file -> file.delete() }
        } catch (e: Exception) {
        }
    }

    fun logout() {
        val context = App.instance
        NotificationManagerCompat.from(context).cancelAll()
        App.instance.authToken = ""
        // Tokens are blanked to empty strings, not removed as keys.
        AppPreferences.getPreferences().edit { putString("auth_token", "") }
        AppPreferences.getPreferences().edit { putString("firebase_token", "") }
        SessionHelper.getSessionStore().delete()
        // Passing null sends ids built from null values to crash reporting and analytics.
        applyAnalyticsIds(null)
        AppPreferences.getPreferences().edit { putBoolean("screenshots_enabled", false) }
    }

    fun saveSession(data: TokenResponse) {
        val previousUserId = AppPreferences.userId
        val newUserId = data.id
        // -1 means no user was stored, so a first login keeps existing data; only a switch to
        // another user id wipes user-scoped keys, in-memory copies, tutorial progress and the disk
        // cache.
        if (previousUserId != -1 && previousUserId != newUserId) {
            AppPreferences.getPreferences().edit {
                AppPreferences.userInfoPref.setValue(null)
                remove("logging")
                remove("user_id")
                remove("company_id")
                remove("subject_id")
                remove("auth_token")
                remove("is_expert")
                remove("firebase_token")
                remove("badge_news")
                remove("badge_events")
                remove("badge_payments")
                remove("my_space_translation_y")
                remove("news_displayed")
            }
            AppPreferences.loggingEnabled = null
            AppPreferences.cachedLanguage = null
            AppPreferences.cachedNewsBadge = null
            AppPreferences.cachedEventsBadge = null
            TutorialManager.preferences.edit().clear().apply()
            clearDiskCache()
        }
        // Read after the wipe above, so on a user switch subject_id is gone, this yields -1 and
        // the disk cache is not cleared twice.
        val oldSubjectId = AppPreferences.getPreferences().getInt("subject_id", -1)
        val newSubjectId = data.subjectId
        // Same user with another subject, e.g. stored 4 and incoming 7, clears only the disk
        // cache.
        if (oldSubjectId != -1 && oldSubjectId != newSubjectId) {
            clearDiskCache()
        }
        App.instance.authToken = data.token
        // Each edit block applies on its own, so these writes are not one atomic change.
        AppPreferences.getPreferences().edit { putString("auth_token", data.token) }
        AppPreferences.getPreferences().edit { putInt("user_id", newUserId) }
        AppPreferences.getPreferences().edit { putInt("company_id", data.companyId) }
        AppPreferences.getPreferences().edit { putInt("subject_id", newSubjectId) }
        applyAnalyticsIds(data)
    }

    fun applyAnalyticsIds(response: TokenResponse?) {
        val userId: Int? = response?.id
        val companyId: Int? = response?.companyId
        val subjectId: Int? = response?.subjectId
        App.crashlytics.setUserId(userId.toKeyValue())
        App.crashlytics.setCustomKey("companyId", companyId.toKeyValue())
        App.crashlytics.setCustomKey("subjectId", subjectId.toKeyValue())
        App.analytics.setUserId(userId.toPropertyValue())
        App.analytics.setUserProperty("companyId", companyId.toPropertyValue())
        App.analytics.setUserProperty("subjectId", subjectId.toPropertyValue())
    }
}
