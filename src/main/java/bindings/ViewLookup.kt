package bindings

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Child lookups for hand-written view bindings.
 */
object ViewLookup {

    /**
     * The view with [id] inside [rootView], searching its children only, not [rootView] itself;
     * null when none has the id.
     */
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)
}
