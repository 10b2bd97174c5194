/*
 * Opens the offers list for one subject by navigating the screen's NavController with an
 * ActionSelectSubjectToOffers built from the stored tree.
 */
package app.subjectselect

import com.synoza.models.subjects.SubjectTree
import com.synoza.ui.select_subject.SelectSubjectScreen

class SubjectClickAction(
    private val screen: SelectSubjectScreen,
    private val subjectTree: SubjectTree
) : () -> Unit {

    override fun invoke() {
        screen.navController.navigate(
            ActionSelectSubjectToOffers(
                subjectTree = subjectTree
            )
        )
    }
}
