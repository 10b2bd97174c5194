package app.trainings.ui

/**
 * Passes the current selectedIds to the dialog's submission callback.
 */
internal class SubmitBranchesAction(private val dialog: StartTrainingDialog) : () -> Unit {
    override fun invoke(): Unit = dialog.onSelectionSubmitted.invoke(dialog.selectedIds)
}
