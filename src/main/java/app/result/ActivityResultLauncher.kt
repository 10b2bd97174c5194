package app.result

/** Starts the activity of a contract registered in an [ActivityResultRegistry] for [input]. */
abstract class ActivityResultLauncher<I> {

    fun launch(input: I) = launch2(input)

    abstract fun launch2(input: I)
}
