/*
 * Navigation directions to the learn screen through the global action, carrying a deck id, an
 * optional fragment name and an optional argument Bundle. The arguments Bundle is rebuilt on each
 * read, and equality and hashing use the same three values, so two actions with equal fields
 * compare equal.
 */
package app.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.diya.pochatok.R
import java.io.Serializable

class LearnScreenAction(
    private val deckId: Int,
    private val fragmentArgs: Bundle?,
    private val fragmentName: String?
) : NavDirections {
    override val actionId: Int get() = R.id.action_global_learnScreen

    /**
     * Builds a new Bundle on each call; a null fragmentName or fragmentArgs is stored as a null
     * entry under its key.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("deckId", this.deckId)
        result.putString("fragmentName", this.fragmentName)
        // Bundle implements Parcelable, so this branch stores fragmentArgs with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("fragmentArgs", this.fragmentArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("fragmentArgs", this.fragmentArgs as Serializable?)
        }
        return result
    }

    override fun toString(): String {
        return "ActionGlobalLearnScreen(deckId=$deckId, fragmentName=$fragmentName, fragmentArgs=$fragmentArgs)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as LearnScreenAction

        if (deckId != other.deckId) return false
        if (fragmentName != other.fragmentName) return false
        if (fragmentArgs != other.fragmentArgs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deckId
        result = 31 * result + (fragmentName?.hashCode() ?: 0)
        result = 31 * result + (fragmentArgs?.hashCode() ?: 0)
        return result
    }
}
