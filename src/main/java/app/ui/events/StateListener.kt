package app.ui.events

import exercise.Answer
import exercise.Exercise2
import exercise.Hint
import exercise.Mode
import exercise.Result

/**
 * Receives each state change of an Exercise2 and passes along the exercise it concerns.
 */
interface StateListener {
    abstract fun onAnswered(exercise: Exercise2, answer: Answer)

    abstract fun onFinished(exercise: Exercise2)

    abstract fun onHintShown(exercise: Exercise2, hint: Hint)

    abstract fun onModeChanged(exercise: Exercise2, mode: Mode)

    abstract fun onOffsetChanged(exercise: Exercise2, offset: Float)

    abstract fun onProgressChanged(exercise: Exercise2, progress: Float)

    /**
     * Only result may be null; every other argument is non-null.
     */
    abstract fun onResultChanged(exercise: Exercise2, result: Result?)

    abstract fun onScaleChanged(exercise: Exercise2, scale: Float)

    abstract fun onStarted(exercise: Exercise2)

    abstract fun onTextChanged(exercise: Exercise2, text: String)
}
