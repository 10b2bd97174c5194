package com.synoza.ui.training

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.DataViewModel
import app.util2.EventStateFlow
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.trainings.TrainingWord
import com.synoza.models.trainings.TrainingWordInfo
import com.synoza.ui.training.loadData as startTraining
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A training of the learned words of the branches chosen in the start dialog (the screen's
 * branchIds argument): the server starts it and gives its words, shown one after another. Each is
 * answered as known (swiped to OK) or not (KO, or left to fall there); the stopwatch counts the
 * time while the screen is resumed. After the last answer the answers and the time are sent, and
 * the screen shows the finish popup with the counters.
 */
class TrainingScreenViewModel(state: SavedStateHandle) : DataViewModel<TrainingScreenViewModel.Data>() {

    enum class Status { RUNNING, FINISHED }

    /**
     * What the screen is asked to do (SHOW_POPUP carries the counters, POP_BACK leaves); FINISH is
     * the key of a failed finish request.
     */
    enum class Action { SHOW_POPUP, POP_BACK, FINISH }

    data class Data(
        val id: Int,
        val words: List<TrainingWord>,
        /** The words answered as not known, in the order answered. */
        val repeatWords: MutableList<TrainingWord>,
        /** The position of [currentWord] in [words]. */
        val index: Int,
        val currentWord: TrainingWord?,
        val counters: TrainingCounters,
        val status: Status,
        /** One a word answered, sent when the training finishes. */
        val answers: List<TrainingWordInfo> = emptyList(),
    )

    val branchIds: IntArray = state.get<IntArray>("branchIds") ?: IntArray(0)

    /** The stopwatch while it runs (startStopwatchCoroutine). */
    var job: Job? = null

    /** When the stopwatch's current run began (SystemClock.elapsedRealtime). */
    private var runStartedAt = 0L

    /** The answer being handled, and with the last one the finish request. */
    private var answerJob: Job? = null

    private val eventFlow = EventStateFlow<Pair<Action, Any?>>()

    /** Each event once, until consumed: its action and the counters at the time. */
    val events = eventFlow.filterNotNull()

    init {
        load()
    }

    override suspend fun loadData(): Data = startTraining()

    suspend fun updateData(newData: Data) = update(newData)

    suspend fun sendEvent(action: Action) = eventFlow.emit(action to dataFlow.value?.counters)

    fun sendAction(action: Action) {
        viewModelScope.launch { sendEvent(action) }
    }

    /** Starts the stopwatch while the training runs, unless it runs already. */
    fun resume() {
        val data = dataFlow.value ?: return
        if (job != null || data.status != Status.RUNNING) return
        runStartedAt = SystemClock.elapsedRealtime()
        job = viewModelScope.launch { startStopwatchCoroutine(this, Ref.LongRef()) }
    }

    /**
     * Adds to the duration the time of the stopwatch's current run not counted yet ([elapsed] is
     * what it counted), and returns it; nothing once the training has finished.
     */
    fun trackTime(elapsed: Ref.LongRef): Long {
        val data = dataFlow.value ?: return 0L
        if (data.status != Status.RUNNING) return 0L
        val time = SystemClock.elapsedRealtime() - runStartedAt - elapsed.element
        applyCachedResult(data.copy(counters = data.counters.copy(duration = data.counters.duration + time)))
        return time
    }

    /**
     * The current word answered: [known] counts it as trained. The next word follows; after the last
     * the stopwatch stops and the training is finished on the server, then the popup shows. If that
     * fails the error is shown and the last word waits to be answered again.
     */
    fun answer(known: Boolean) {
        val shown = dataFlow.value ?: return
        val word = shown.currentWord ?: return
        if (shown.status != Status.RUNNING || answerJob?.isActive == true) return
        val last = shown.index + 1 >= shown.words.size
        answerJob = viewModelScope.launch {
            if (last) {
                // The stopwatch adds its last part to the duration as it stops.
                job?.cancelAndJoin()
                job = null
            }
            val data = dataFlow.value ?: return@launch
            val counters = when {
                !known -> data.counters
                word.phrase -> data.counters.copy(phrasesTrainedCount = data.counters.phrasesTrainedCount + 1)
                else -> data.counters.copy(wordsTrainedCount = data.counters.wordsTrainedCount + 1)
            }
            val answered = data.copy(
                counters = counters,
                repeatWords = if (known) data.repeatWords else (data.repeatWords + word).toMutableList(),
                answers = data.answers + TrainingWordInfo(word.id, System.currentTimeMillis(), known),
            )
            if (!last) {
                nextWordSave(answered, data.index + 1, data.words[data.index + 1])
                return@launch
            }
            try {
                runRetrofit { finishRequestCoroutine(answered) }
            } catch (e: ApiException) {
                emitException(Action.FINISH, e)
                resume()
                return@launch
            }
            nextWord(answered)
        }
    }
}
