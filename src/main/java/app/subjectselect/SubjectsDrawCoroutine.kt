package app.subjectselect

import com.synoza.models.subjects.SubjectTree
import com.synoza.ui.select_subject.SelectSubjectScreen

/**
 * It only hands the list to the adapter, which diffs it off the main thread.
 */
suspend fun SelectSubjectScreen.drawSubjects(subjectTrees: List<SubjectTree>) {
    subjectAdapter.updateItems(subjectTrees)
}
