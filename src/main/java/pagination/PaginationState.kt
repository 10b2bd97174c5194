/*
 * The three states of a paged load: idle, loading, and error carrying the ApiException that caused
 * it.
 */
package pagination

import com.synoza.api.ApiException

sealed class PaginationState {

    object IdleState : PaginationState()

    object LoadingState : PaginationState()

    data class ErrorState(
        val exception: ApiException
    ) : PaginationState() {

        override fun toString() = "Error(exception=$exception)"

    }

}
