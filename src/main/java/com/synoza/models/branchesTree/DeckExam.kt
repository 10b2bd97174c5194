package com.synoza.models.branchesTree

import kotlinx.serialization.Serializable

/** escaped of maximum is the score that ProgressAnimationUtils.bindProgress shows, as "3/5". */
@Serializable
class DeckExam(val escaped: Int = 0, val maximum: Int = 0) {
    @Serializable
    sealed class ExamState() {
        /**
         * A singleton state that encodes with no fields and decodes to this same instance.
         */
        @Serializable
        object DefaultExam : ExamState()
    }
}
