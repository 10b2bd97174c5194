package com.synoza.ui.learn.tabs.exercises

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.exercise.ExamTimerLoop
import app.helpers.ResourceIdEvent
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.responses.ExerciseResponse
import com.synoza.api.runRetrofit
import com.synoza.models.branchesTree.DeckExam
import com.synoza.models.learn.exercises.BaseExercisePatchData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.deck.DeckArgsFragment

/**
 * The exercises tab of a deck: the exercise shown with its deck ([Data]), the attempt at it, and
 * the answer sent to the server, which answers with the exercise to show next. An exam deck's
 * exam runs against its time limit from its start: when the time is up, the exercise shown is
 * skipped and the server ends the exam.
 */
class TabExercisesViewModel(state: SavedStateHandle) : DeckArgsFragment<TabExercisesViewModel.Data>(state) {

    data class Data(val exerciseResponse: ExerciseResponse)

    enum class Action { SEND_ANSWER }

    /** The exercise to load; null loads a random one of the deck. Follows the exercise shown. */
    val exerciseId = MutableStateFlow(state.get<Int>("ARG_START_EXERCISE_ID"))

    /** The attempt at the exercise shown, from 1; sent with the answer. */
    val attemptCounter = MutableStateFlow<Int?>(1)

    /** How many answers have been sent; an answer that fails takes its count back. */
    val offsetInt = MutableStateFlow<Int?>(0)

    /** Right or wrong answers, shown once by the exercise fragment. */
    val events = Channel<ResourceIdEvent>(Channel.BUFFERED)

    /** The ms an exam in progress has left; null without one. */
    val mutableTimeLeft = MutableStateFlow<Long?>(null)
    val timeLeft = mutableTimeLeft.asStateFlow()

    private var examTimer: Job? = null

    init {
        load()
    }

    override suspend fun loadData(): Data = coroutineScope { LoadDataCoroutine(this@TabExercisesViewModel)(this) }

    override suspend fun update(data: Data) {
        val exercise = data.exerciseResponse.exercise
        // A new exercise starts at the first attempt.
        if (exercise.id != dataFlow.value?.exerciseResponse?.exercise?.id) attemptCounter.value = 1
        exerciseId.value = exercise.id
        applyCachedResult(data)
        val exam = data.exerciseResponse.deck.exam
        val start = exam?.startTime
        if (exam?.state == DeckExam.ExamState.IN_PROGRESS && start != null && exam.timeLimit != null) {
            if (examTimer == null) {
                val loop = ExamTimerLoop(this, start + exam.timeLimit * 60_000L)
                examTimer = viewModelScope.launch { with(loop) { execute() } }
            }
        } else {
            examTimer?.cancel()
            examTimer = null
            mutableTimeLeft.value = null
        }
    }

    /** The exam's time is up: the exercise shown is sent as the app was told, and the server ends the exam. */
    fun finishExam(learned: Boolean, skipped: Boolean, data: BaseExercisePatchData?) = submitResult(learned, skipped, data)

    /** A wrong answer with attempts left: the exercise stays for the next attempt. */
    fun nextAttempt() {
        events.trySend(ResourceIdEvent.ResourceIdWrongEvent())
    }

    /** Sends the answer to the exercise shown ([skipped] when it is skipped) and shows the next one. */
    fun submitResult(learned: Boolean, skipped: Boolean, data: BaseExercisePatchData?) {
        val exercise = dataFlow.value?.exerciseResponse?.exercise ?: return
        offsetInt.value = (offsetInt.value ?: 0) + 1
        viewModelScope.launch {
            clearError(Action.SEND_ANSWER)
            val hide = loadingStart(Action.SEND_ANSWER)
            try {
                val response = runRetrofit { fetchExerciseResponse(exercise.id, learned, skipped, data ?: BaseExercisePatchData()) }
                hide()
                if (!skipped) {
                    events.send(
                        if (learned) ResourceIdEvent.ResourceIdCorrectEvent(R.string.exercises_title_correct_answer)
                        else ResourceIdEvent.ResourceIdWrongEvent()
                    )
                }
                update(Data(response))
            } catch (e: ApiException) {
                hide()
                emitException(Action.SEND_ANSWER, e)
            }
        }
    }
}
