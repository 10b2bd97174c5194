package app.homeworks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.diya.pochatok.R

/** Opens the to-do homework screen of the to-do [homeworkTodoId]. */
class ActionToHomeworkTodo(private val homeworkTodoId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_global_homeworkTodoScreen

    override val arguments: Bundle get() = Bundle().apply { putInt("homeworkTodoId", homeworkTodoId) }
}
