/*
 * Carries a string resource id marked as a correct or a wrong answer; the wrong case defaults to a
 * wrong-answer title.
 */
package app.helpers

import androidx.annotation.StringRes
import com.diya.pochatok.R

sealed class ResourceIdEvent {

    data class ResourceIdCorrectEvent(@StringRes val id: Int) : ResourceIdEvent()

    data class ResourceIdWrongEvent(@StringRes val id: Int = R.string.exercises_title_wrong_answer) : ResourceIdEvent()

}
