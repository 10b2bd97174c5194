/*
 * Sends the screen to the main screen through the global action on any result, ignoring the key
 * and the bundle.
 */
package app.subjectselect

import android.os.Bundle
import com.diya.pochatok.R
import com.synoza.ui.select_subject.SelectSubjectScreen

class NavigateToMainResultAction(
    private val screen: SelectSubjectScreen
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, bundle: Bundle) {
        screen.navController.navigate(R.id.action_global_mainScreen, null)
    }
}
