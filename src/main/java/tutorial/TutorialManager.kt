package tutorial

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.synoza.App

/** The tutorials' state, kept apart from the app's other preferences. */
object TutorialManager {

    /** "ENABLED": tutorials are on (off by default; the settings screen turns them on); and, under each screen's name, whether its tutorial was shown. */
    val preferences: SharedPreferences by lazy { App.instance.getSharedPreferences("tutorial", Context.MODE_PRIVATE) }

    /** The screens that have a tutorial (TutorialOverlay), each shown once. */
    enum class TutorialScreen {
        DASHBOARD_SCREEN,
        BRANCHES_SCREEN,
        LEARN_SCREEN,
        WORD_LIST_SCREEN;

        fun isShown(): Boolean = preferences.getBoolean(name, false)

        fun setShown() = preferences.edit { putBoolean(name, true) }
    }
}
