/*
 * Builds the dialog's branch adapter, routing selection changes to SelectionChangeHandler.
 */
package app.trainings.ui

internal class AdapterFactory(private val dialog: StartTrainingDialog) : () -> BranchAdapter {
    override fun invoke() = BranchAdapter(SelectionChangeHandler(dialog))
}
