/*
 * Shows one exercise at a time in a child fragment slot, with previous/next buttons, an exam
 * position-and-timer strip, and a banner for a finished or passed exam. drawData receives old and
 * new view-model data and draws the first load directly. Later loads fade the root out and hand
 * both snapshots to LaunchRedrawLambda. The timer binding is created once per view and cleared in
 * onDestroyView, and two view-lifecycle coroutines keep it current. When sending an answer fails,
 * the view model's offset is stepped back by one.
 */
package com.synoza.ui.learn.tabs.exercises

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import ui.base.BaseFragment
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.api.ApiException
import app.binding.FragmentTabExercisesBinding
import app.binding.ItemContentBinding
import com.synoza.models.branchesTree.DeckExam
import com.synoza.models.branchesTree.isFinished
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Exercise
import exercisedata.ExerciseData
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise3Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise5Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise7Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise8Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment
import com.synoza.utils.extensions.useSoftInputMode
import extensions.isLoading
import extensions.viewBinding as viewBindingLazy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.createChild
import ui.deck.CircularRevealFragment
import app.exercise.ExamLayoutUpdater
import app.ui.util.FragmentUtils.getColor as colorOf
import app.ui.util.fadeOut

/**
 * Uses TabExercisesViewModel.Data as the data type of the circular-reveal base fragment, which
 * supplies loadCount, revealDurationMs and startReveal.
 */
class TabExercisesFragment :
    CircularRevealFragment<TabExercisesViewModel.Data>(R.layout.fragment_tab_exercises) {

    val viewBinding by viewBindingLazy(FragmentTabExercisesBinding::bind)

    /**
     * Stays null until data first arrives with the exam in progress. drawData uses it as the
     * already-inflated flag, and onDestroyView resets it so a recreated view inflates the strip
     * again.
     */
    var examTimerBinding: ItemContentBinding? = null

    override val viewModel by viewModels<TabExercisesViewModel>()

    private val logTag = "LearnExercisesTab"

    init {
        // Runs at construction, so it is in place before any view is created.
        useSoftInputMode()
    }

    /**
     * The screen name is the same string as the log tag.
     */
    override val screenName get() = logTag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transition stays postponed until onChildAttached sees an exercise fragment attach.
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.imagePreviousExercise.setOnClickListener {
            val model = viewModel
            // A click is ignored while an answer is being sent, so navigation cannot overlap an
            // answer in flight. It is also ignored before the first data arrives.
            if (!model.loadingStates.value[TabExercisesViewModel.Action.SEND_ANSWER].isLoading()) {
                val data = model.dataFlow.value
                if (data != null) {
                    // Launched in the view model's scope, so the step keeps running if the view is
                    // destroyed first.
                    model.viewModelScope.launch { model.previousExerciseCoroutine(data) }
                }
            }
        }

        viewBinding.imageNextExercise.setOnClickListener {
            val model = viewModel
            // Follows the same guard as the previous button: no navigation during SEND_ANSWER or
            // without data.
            if (!model.loadingStates.value[TabExercisesViewModel.Action.SEND_ANSWER].isLoading()) {
                val data = model.dataFlow.value
                if (data != null) {
                    model.viewModelScope.launch { model.nextExerciseCoroutine(data) }
                }
            }
        }

        collectDataViewModel(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        examTimerBinding = null
    }

    override suspend fun drawData(
        oldData: TabExercisesViewModel.Data?,
        newData: TabExercisesViewModel.Data
    ) {
        super.drawData(oldData, newData)

        App.logger.log("TabExercisesFragment.drawData: deckId=${viewModel.deckId}")

        // The timer layout is inflated once per view, the first time data arrives with the exam in
        // progress.
        if (newData.exerciseResponse.deck.exam?.state == DeckExam.ExamState.IN_PROGRESS && examTimerBinding == null) {
            viewBinding.layoutExam.visibility = View.VISIBLE
            val container = viewBinding.layoutExam
            // Inflated without attaching so the layout params come from the container, then added
            // by hand.
            val view = layoutInflater.inflate(R.layout.layout_exam_exercise_position_and_timer, container, false)
            container.addView(view)
            // Binds the exam position and timer layout, failing on a missing view like generated bindings do
            run bindTimer@{
                // Tracks which lookup is in progress, so the exception names the first absent
                // view. For example, if layoutTimer is found but textPosition is not, missingId
                // ends as textPosition.
                var missingId = R.id.layoutTimer
                val layoutTimer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutTimer)
                if (layoutTimer != null) {
                    missingId = R.id.textPosition
                    val textPosition = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textPosition)
                    if (textPosition != null) {
                        missingId = R.id.textTimer
                        val textTimer = ViewBindings.findChildViewById<CompanyFontTextView>(view, R.id.textTimer)
                        if (textTimer != null) {
                            examTimerBinding = ItemContentBinding(
                                view as ConstraintLayout,
                                layoutTimer,
                                textPosition,
                                textTimer,
                                0
                            )
                            // Both coroutines start once per binding. launchWhenStarted pauses
                            // them while the view is below STARTED, and they end when the view
                            // lifecycle is destroyed.
                            viewLifecycleOwner.lifecycleScope.launchWhenStarted { with(ExamLayoutUpdater(this@TabExercisesFragment)) { execute() } }
                            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                // Refreshes the exam views while the view is started
                                while (true) {
                                    // Reads the latest dataFlow value each second rather than the
                                    // snapshot passed to drawData. A tick is skipped while the
                                    // value is null.
                                    viewModel.dataFlow.value?.let { updateExamViews(it) }
                                    delay(1000)
                                }
                            }
                            return@bindTimer
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }

        // On the first load an exercise is drawn only into an empty slot, so a child fragment
        // already present in R.id.fragment is kept rather than replaced.
        if (loadCount == 0) {
            if (childFragmentManager.findFragmentById(R.id.fragment) == null) {
                drawExercise(newData.exerciseResponse.deck, newData.exerciseResponse.exercise)
            }
            updateExamViews(newData)
        } else {
            // On later loads the interceptor view is shown, and the root fades out over
            // revealDurationMs with a LaunchRedrawLambda holding both snapshots.
            viewBinding.viewInterceptor.visibility = View.VISIBLE
            viewBinding.root.fadeOut(revealDurationMs, LaunchRedrawLambda(this, newData, oldData))
        }
    }

    fun drawExercise(deck: LearnDeck, exercise: Exercise<ExerciseData>) {
        App.logger.log("TabExercisesFragment.drawExercise: exerciseId=${exercise.id}")

        // The cast requires the slot to hold only BaseExerciseTypeFragment instances. Any other
        // fragment there throws ClassCastException.
        val currentFragment =
            childFragmentManager.findFragmentById(R.id.fragment) as BaseExerciseTypeFragment?

        // A type whose fragment is not part of the app yet shows nothing, as an unknown type does.
        val newFragment = when (exercise.type) {
            3 -> Exercise3Fragment()
            5 -> Exercise5Fragment()
            6 -> Exercise6Fragment()
            7 -> Exercise7Fragment()
            8 -> Exercise8Fragment()
            9 -> Exercise9Fragment()
            11 -> Exercise11Fragment()
            else -> null
        }

        // The exercise and its deck travel to the child as one JSON string under "ARG_DATA".
        // Nothing is set when the type has no fragment.
        newFragment?.arguments = bundleOf(
            "ARG_DATA" to App.json.encodeToString(
                BaseExerciseTypeFragment.Companion.ContextualData.serializer(),
                BaseExerciseTypeFragment.Companion.ContextualData(exercise, deck)
            )
        )

        // A known type replaces the slot. Otherwise the current fragment is removed, so an unknown
        // type clears the previous exercise. With neither present, an empty transaction is
        // committed.
        childFragmentManager.beginTransaction().also { transaction ->
            if (newFragment != null) {
                transaction.replace(R.id.fragment, newFragment)
            } else if (currentFragment != null) {
                transaction.remove(currentFragment)
            }
        }.commit()
    }

    /**
     * Exposes the base class's startReveal for callers outside this fragment.
     */
    fun revealRoot(target: FrameLayout, onEnd: () -> Unit) = startReveal(target, onEnd)

    override fun onChildAttached(fragment: BaseFragment) {
        // Releases the transition postponed in onCreateView once an exercise fragment attaches.
        startPostponedEnterTransition()
    }

    fun updateExamViews(data: TabExercisesViewModel.Data) {
        val response = data.exerciseResponse
        val deck = response.deck
        val exam = deck.exam
        if (exam != null) {
            // Position is zero-based, so position 2 in a deck with count 10 fills the string with
            // 3 and 10. Nothing changes until the timer strip exists.
            examTimerBinding?.let { binding ->
                (binding.text as CompanyFontTextView).text = getString(
                    R.string.exam_exercise_position,
                    response.exercise.position + 1,
                    deck.count
                )
            }
        }
        // The banner shows once the exam is finished, or as soon as the current exercise is
        // passed. A passed exercise in an unfinished exam shows the layout without touching
        // textExamFinished.
        if (exam != null && (exam.state.isFinished || data.exerciseResponse.exercise.passed)) {
            viewBinding.layoutExamFinished.visibility = View.VISIBLE

            if (exam.state.isFinished) {
                viewBinding.textExamFinished.visibility = View.VISIBLE

                when (exam.state) {
                    DeckExam.ExamState.FINISHED_WAIT_HOMEWORK -> {
                        viewBinding.textExamFinished.setTextColor(colorOf(R.color.exam_finished_wait_homework, this))
                        // homeworkAmount both picks the plural form and fills the number, so 1
                        // selects the singular wording.
                        viewBinding.textExamFinished.text = resources.getQuantityString(
                            R.plurals.exam_result_popup_status_finished_wait_homework,
                            exam.homeworkAmount,
                            exam.homeworkAmount
                        )
                    }

                    DeckExam.ExamState.FINISHED_PASSED -> {
                        viewBinding.textExamFinished.setTextColor(colorOf(R.color.exam_finished_passed, this))
                        viewBinding.textExamFinished.setText(R.string.exam_result_popup_status_finished_passed)
                    }

                    DeckExam.ExamState.FINISHED_NOT_PASSED -> {
                        viewBinding.textExamFinished.setTextColor(colorOf(R.color.exam_finished_not_passed, this))
                        viewBinding.textExamFinished.setText(R.string.exam_result_popup_status_finished_not_passed)
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        } else {
            // Hidden when there is no exam, or when it is neither finished nor passed.
            viewBinding.layoutExamFinished.visibility = View.GONE
        }
    }

    override suspend fun processException(action: Enum<*>, e: ApiException?) {
        super.processException(action, e)

        // Only SEND_ANSWER failures that carry an exception roll the offset back. A null exception
        // leaves it unchanged.
        if (action == TabExercisesViewModel.Action.SEND_ANSWER && e != null) {
            // Decrement the offset when sending the answer failed
            val offset = viewModel.offsetInt
            // Requires offsetInt to hold a value, or the !! throws. An offset of 4 becomes 3.
            offset.value = offset.value!! - 1
        }
    }
}
