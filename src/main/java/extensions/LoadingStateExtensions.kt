package extensions

import app.data.LoadingState

/** Whether an action has started and not ended yet, shown or not. */
fun LoadingState?.isLoading() = this == LoadingState.LOADING || this == LoadingState.SHOW_LOADING
