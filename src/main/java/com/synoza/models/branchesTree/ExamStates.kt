package com.synoza.models.branchesTree

/** An exam whose attempt has ended, whatever its outcome; not one never started or running. */
val DeckExam.ExamState?.isFinished: Boolean
    get() = this != null && this != DeckExam.ExamState.IN_PROGRESS

/** An exam passed. */
val DeckExam.ExamState?.isPassed: Boolean
    get() = this == DeckExam.ExamState.FINISHED_PASSED
