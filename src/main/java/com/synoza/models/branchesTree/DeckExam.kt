package com.synoza.models.branchesTree

import kotlinx.serialization.Serializable

/**
 * A deck's exam: one attempt at the deck's exercises within [timeLimit] minutes. [state] is null
 * before the attempt, IN_PROGRESS while it runs, then its outcome; it ran from [startTime] to
 * [endTime] (ms) with [correct] of [total] answers right; [homeworkAmount] is the homework still
 * to be checked before it counts. correct of total is the score that
 * ProgressAnimationUtils.bindProgress shows, as "3/5".
 */
@Serializable
class DeckExam(
    val timeLimit: Int? = null,
    val state: ExamState? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val correct: Int = 0,
    val total: Int = 0,
    val homeworkAmount: Int = 0,
) {
    /** When the attempt, running or finished, was started; null until the exam is started. */
    val pending: Long? get() = startTime

    /** The last finished attempt's outcome, or null before an attempt has finished. */
    val result: ExamState? get() = state.takeIf { it != ExamState.IN_PROGRESS }

    @Serializable
    enum class ExamState {
        IN_PROGRESS,
        FINISHED_WAIT_HOMEWORK,
        FINISHED_PASSED,
        FINISHED_NOT_PASSED,
    }
}
