/*
 * Handles a tap on a subject. Paid subjects that have not been purchased are ignored. For the
 * rest, it chooses the screen's follow-up token callback and then asks the API, in the view
 * model's scope, to change the subject. The response goes to tokenEvents, and an ApiException goes
 * to emitException.
 */
package com.synoza.ui.select_subject

import androidx.lifecycle.viewModelScope
import app.subjectselect.NavigateToMainAction
import app.subjectselect.SubjectClickAction
import com.synoza.App
import com.synoza.api.ApiException
import com.synoza.api.requests.ChangeSubjectRequest
import com.synoza.api.runRetrofit
import com.synoza.models.subjects.SubjectTree
import kotlinx.coroutines.launch

internal class SubjectClickAdapter(private val screen:SelectSubjectScreen):(SubjectTree)->Unit {
    override fun invoke(tree:SubjectTree) {
        // Paid subjects that have not been purchased cannot be selected
        if (tree.price?.let { it>0f}==true && tree.purchased==false)
            return
        // Offers that are non-empty lead to SubjectClickAction. Offers that are null or empty lead
        // to NavigateToMainAction. The callback is set before the request is launched.
        screen.tokenCallback=tree.offers?.let {
            if (it.isNotEmpty())
                SubjectClickAction(screen,tree)
            else
                NavigateToMainAction(screen)
        }?: NavigateToMainAction(screen)
        val viewModel=screen.viewModel
        with(viewModel) {
            viewModelScope.launch {
                val action=SelectSubjectScreenViewModel.Action.CHANGE_SUBJECT_AND_GROUP
                // Any earlier error for this action is cleared before loading starts.
                clearError(action)
                val hideLoading=loadingStart(action)
                try {
                    val response=runRetrofit {App.instance.api.changeSubject(ChangeSubjectRequest(tree.id)) }
                    hideLoading()
                    tokenEvents.emit(response)
                }catch (ex:ApiException) {
                    // Loading is hidden before the error is emitted, as it is on success.
                    hideLoading()
                    emitException(action,ex)
                }
            }
        }
    }
}
