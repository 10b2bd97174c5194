/*
 * Describes a navigation action from the learn screen back to itself. It packs a deck id, an
 * optional fragment name and optional fragment arguments into a Bundle, and
 * LearnScreenArgs.fromBundle reads them back under the same keys.
 */
package ui.learn

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.diya.pochatok.R
import java.io.Serializable

data class ActionLearnScreenSelf(
    val deckId: Int,
    val fragmentName: String?,
    val fragmentArgs: Bundle? = null
) : NavDirections {
    override val actionId: Int get() = R.id.action_learnScreen_self

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("deckId", this.deckId)
        result.putString("fragmentName", this.fragmentName)
        // Bundle implements Parcelable, so the nested arguments go through putParcelable, and a
        // null value is stored as null.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("fragmentArgs", this.fragmentArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("fragmentArgs", this.fragmentArgs as Serializable?)
        }
        return result
    }
}
