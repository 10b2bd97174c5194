package app.tutorial

import android.content.Context
import android.content.SharedPreferences
import com.synoza.App

/** Which tutorials the user has already seen, kept apart from the app's other preferences. */
object TutorialScreen {
    val sp: SharedPreferences by lazy { App.context.getSharedPreferences("tutorial", Context.MODE_PRIVATE) }
}
