package app.helpers

import androidx.core.content.edit
import com.synoza.models.UserInfo
import kotlinx.serialization.KSerializer

class UserInfoPrefSync(serializer: KSerializer<UserInfo>) : Preference.UserInfoPreference<UserInfo>(serializer = serializer) {

    override fun setValue(value: UserInfo?) {
        super.setValue(value)

        // Only an explicit false resets text scale to 1. A null value or subject leaves it.
        val scaleTextEnabled = value?.subject?.scaleTextEnabled
        if (scaleTextEnabled == false) {
            AppPreferences.textScalePref.setValue(1F)
        }
        // The server's switch for the logs: FileLogger writes them and the settings show them.
        value?.logging?.let {
            AppPreferences.loggingEnabled = it
            AppPreferences.getPreferences().edit { putBoolean("logging", it) }
        }
    }
}
