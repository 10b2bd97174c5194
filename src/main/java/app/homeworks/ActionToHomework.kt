package app.homeworks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.diya.pochatok.R

/** Opens the homework screen of the homework [homeworkId]. */
class ActionToHomework(private val homeworkId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_global_homeworkScreen

    override val arguments: Bundle get() = Bundle().apply { putInt("homeworkId", homeworkId) }
}
