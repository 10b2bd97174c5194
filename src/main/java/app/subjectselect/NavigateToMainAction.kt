/*
 * Navigates the given screen's NavController to the main screen through the global action, with no
 * arguments.
 */
package app.subjectselect

import com.diya.pochatok.R
import com.synoza.ui.select_subject.SelectSubjectScreen

class NavigateToMainAction(
    private val screen: SelectSubjectScreen
) : () -> Unit {

    override fun invoke() {
        screen.navController.navigate(R.id.action_global_mainScreen, null)
    }
}
