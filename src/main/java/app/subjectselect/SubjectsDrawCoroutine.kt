package app.subjectselect

import com.synoza.models.subjects.SubjectTree
import com.synoza.ui.select_subject.SelectSubjectScreen

/**
 * The body never suspends. It only hands the list to the adapter.
 */
suspend fun SelectSubjectScreen.drawSubjects(subjectTrees: List<SubjectTree>) {
    subjectAdapter.updateItems(subjectTrees)
}
