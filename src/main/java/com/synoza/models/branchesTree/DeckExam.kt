package com.synoza.models.branchesTree

import kotlinx.serialization.Serializable

@Serializable
class DeckExam() {
    @Serializable
    sealed class ExamState() {
        /**
         * A singleton state that encodes with no fields and decodes to this same instance.
         */
        @Serializable
        object DefaultExam : ExamState()
    }
}
