package app.data

/** Where an action's loading stands: none, started but not shown yet, or shown. */
enum class LoadingState {
    NONE,
    LOADING,
    SHOW_LOADING,
}
