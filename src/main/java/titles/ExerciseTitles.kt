package titles

import android.content.Context
import com.diya.pochatok.R
import com.synoza.models.learn.exercises.Exercise

/** The title shown over an exercise: its own, or the common one when it has none. */
object ExerciseTitles {
    fun format(context: Context, exercise: Exercise<*>): String =
        exercise.title.ifBlank { context.getString(R.string.exercises_title_default) }
}
