/*
 * Dialog that loads training branches, lets the user pick some, and passes SubmitBranchesAction to
 * dismissWithAction. Construction wires the list, the select-all checkbox and the start button,
 * then launches loading in the screen's lifecycle. The loader fills branches and the adapter, or
 * shows an error view whose retry relaunches it. Row clicks flow through SelectionChangeHandler
 * into selectedIds, which startTraining reads. Both jobs are cancelled on dismissal.
 */
package app.trainings.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.diya.pochatok.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.synoza.models.trainings.TrainingsBranch
import com.synoza.ui.my_space.MySpaceScreen
import dialogs.BaseDialog
import extensions.launchOnLifecycle as launchInLifecycle
import kotlinx.coroutines.Job
import ui.base.BaseScreen

/**
 *
 * Dialog used for starting training with the selected branches.
 */
class StartTrainingDialog(
    context: Context,
    screen: MySpaceScreen,
    val onSelectionSubmitted: (selectedIds: List<Int>) -> Unit
) : BaseDialog(
    context,
    screen.viewLifecycleOwner.lifecycle,
    layoutId = R.layout.dialog_training_start,
    cancelable = true
) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    val screen: BaseScreen<*> = screen

    /**
     * Lazy without locking, so it is safe only when touched from one thread, as the UI code here
     * does.
     */
    val branchesAdapter by lazy(LazyThreadSafetyMode.NONE, AdapterFactory(this))

    /**
     * Replaced by SelectionChangeHandler on each toggle; startTraining and SubmitBranchesAction
     * read it.
     */
    var selectedIds = emptyList<Int>()
    /**
     * Assigned by loadBranchesCoroutine; reading it before then throws, which is why startTraining
     * checks isInitialized.
     */
    lateinit var branches: List<TrainingsBranch>
    var isUpdatingCheckAll = false
    var loadJob: Job? = null
    /**
     * The pending delayed rerun of startTraining.
     */
    private var startJob: Job? = null

    init {
        findViewById<RecyclerView>(R.id.recyclerBranches).adapter = branchesAdapter
        findViewById<RecyclerView>(R.id.recyclerBranches).itemAnimator?.apply {
            addDuration = 200
            removeDuration = 200
            changeDuration = 300
            moveDuration = 300
        }
        findViewById<MaterialCheckBox>(R.id.checkAllBranches).setOnCheckedChangeListener(BranchCheckListener(this))
        findViewById<View>(R.id.buttonStart).setOnClickListener(StartClickListener(this))

        loadJob = screen.launchInLifecycle {
            loadBranchesCoroutine(this@StartTrainingDialog)
        }
    }

    override fun getDialogContent(): View = findViewById(R.id.layoutContent)

    override fun onDismissed(): Unit = run {
        // Cancelling both stops a load or delayed start from touching the dialog after it is gone.
        loadJob?.cancel()
        startJob?.cancel()
    }

    fun animateContentChange() {
        TransitionManager.beginDelayedTransition(
            findViewById<ConstraintLayout>(R.id.layoutContent).parent as ViewGroup,
            AutoTransition().apply {
                duration = 200L
                addTarget(findViewById<View>(R.id.recyclerBranches))
            }
        )
    }

    /**
     * With nothing selected, the dialog stays open. Unless the loaded branch list is empty, it checks
     * select-all, waits 800 ms, then runs this again.
     */
    fun startTraining() {
        if (selectedIds.isNotEmpty()) {
            dismissWithAction(SubmitBranchesAction(this))
        } else if (!::branches.isInitialized || branches.isNotEmpty()) {
            findViewById<MaterialCheckBox>(R.id.checkAllBranches).isChecked = true
            // Replaces any pending rerun, so repeated taps keep only one scheduled.
            startJob?.cancel()
            startJob = screen.launchInLifecycle {
                startDelayCoroutine(this@StartTrainingDialog)
            }
        }
    }

}
