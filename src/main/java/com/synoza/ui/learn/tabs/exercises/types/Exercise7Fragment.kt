/*
 * Shows an exercise whose answer is typed in a child HomeworkEditFragment and sent through the
 * shared exercises view model. The exercise and deck arrive as JSON under ARG_DATA, are decoded on
 * first use of data, and onViewCreated hands their fields to the child editor. The enter
 * transition is postponed when the view is created and starts once a child reports it is attached.
 * The editor calls back into submitAnswer to send.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise7Data
import com.synoza.ui.homework.HomeworkEditFragment
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import com.synoza.ui.learn.tabs.exercises.SendAnswerExerciseCoroutine
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import ui.base.BaseFragment
import extensions.isLoading
import extensions.viewBinding

class Exercise7Fragment
  :
  BaseExerciseTypeFragment(R.layout.fragment_exercise7),
  HomeworkEditFragment.AnswerSubmitListener {

    init {
        // Registers the view binding for the layout; the binding itself is not used here
        viewBinding(Exercise7Binder)
    }

    // Decoded lazily, so ARG_DATA must be in the arguments before the first read, which happens in
    // onViewCreated.
    val data: Data by lazy {
        App.json.decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA") ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if the container does not hold a HomeworkEditFragment.
        val editFragment = childFragmentManager.findFragmentById(R.id.homeworkEditFragment) as HomeworkEditFragment
        with (data) {
            editFragment.setup(
              exercise.data.answer.homework?.id,
              exercise.id,
              learnDeck,
              exercise,
              exercise.data.appendix,
              exercise.data.answer
            )
        }
    }

    override fun onChildAttached(fragment: BaseFragment) {
        startPostponedEnterTransition()
    }

    override fun submitAnswer(text: String?, attachment: HomeworkEditFragment.EditableAttachment?, photos: ArrayList<*>, passCode: String) {
        val vm = exercisesViewModel
        // The call is ignored while a SEND_ANSWER action is still loading, so repeated taps do not
        // start parallel sends. It also returns without sending when the view model has no data
        // yet.
        if (!vm.loadingStates.value[TabExercisesViewModel.Action.SEND_ANSWER].isLoading()) {
            val rawData = vm.dataFlow.value ?: return
            // The builder reaches the send coroutine empty, and a null text is sent as an empty
            // string.
            val builder = StringBuilder()
            // Sends the answer in the view model's scope
            @Suppress("UNCHECKED_CAST")
            vm.viewModelScope.launch { SendAnswerExerciseCoroutine(vm, photos as List<HomeworkEditFragment.EditableAttachment>, attachment, builder, text.orEmpty(), passCode, rawData)() }
        }
    }

    override fun isAnswerChecked(): Boolean? {
        return null
    }

    // Reset is delegated entirely to the view model's submitResult with fixed arguments.
    override fun resetExercise() {
        exercisesViewModel.submitResult(false, true, null)
    }

    override fun onProgressChanged(progress: Float) {

    }

    override fun onLastExercise() {

    }

    // Shape of the ARG_DATA JSON; its property names must match the keys in that string.
    @Serializable
    data class Data(
        val exercise: Exercise<Exercise7Data>,
        val learnDeck: LearnDeck
    )
}
