package hints

import app.helpers.AppPreferences

/** The hints a screen shows over itself the first time, each once. */
object Hints {

    enum class Hint {
        /** The training screen's finger that swipes the word toward OK. */
        TRAINING_SWIPE_HINT;

        fun isShown(): Boolean = AppPreferences.getPreferences().getBoolean("hint_shown_$name", false)

        fun markShown() = AppPreferences.getPreferences().edit().putBoolean("hint_shown_$name", true).apply()
    }
}
