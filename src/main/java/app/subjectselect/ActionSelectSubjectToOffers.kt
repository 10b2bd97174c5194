/*
 * Describes the navigation from subject selection to the offers list, carrying the chosen
 * SubjectTree as the argument subjectTree. Instances compare and hash by that tree alone, so two
 * actions for equal trees are equal.
 */
package app.subjectselect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.diya.pochatok.R
import com.synoza.models.subjects.SubjectTree
import java.io.Serializable

class ActionSelectSubjectToOffers(
    val subjectTree: SubjectTree,
) : NavDirections {

    override val actionId: Int = R.id.action_selectSubjectScreen_to_offersListScreen

    override val arguments: Bundle
        get() = Bundle().apply {
            // The type check runs on each read of arguments and builds a new Bundle each time.
            // Parcelable is preferred over Serializable, and a class that is neither makes every
            // read throw.
            if (Parcelable::class.java.isAssignableFrom(SubjectTree::class.java)) {
                putParcelable("subjectTree", subjectTree as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(SubjectTree::class.java)) {
                putSerializable("subjectTree", subjectTree as Serializable)
            } else {
                throw UnsupportedOperationException(
                    SubjectTree::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSelectSubjectToOffers) return false

        if (subjectTree != other.subjectTree) return false
        return true
    }

    override fun hashCode(): Int {
        return subjectTree.hashCode()
    }

    override fun toString(): String =
        "ActionSelectSubjectScreenToOffersListScreen(subjectTree=$subjectTree)"
}
