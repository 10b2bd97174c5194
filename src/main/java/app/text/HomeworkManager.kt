package app.text

import app.html.format
import com.synoza.models.learn.exercises.ExerciseDataQuestion

/** What the homework lists show of a homework's question. */
object HomeworkManager {

    /** The question's text, from its HTML. */
    fun getQuestionType(question: ExerciseDataQuestion): CharSequence = question.text.format()
}
