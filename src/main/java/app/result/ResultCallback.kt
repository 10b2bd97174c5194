package app.result

/** Gets the result of an activity started for one, as the contract that started it parsed it. */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
