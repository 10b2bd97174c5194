package app.ui.util

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The view with [viewId] in [fragment]'s view. Throws IllegalStateException when the fragment has
 * no view, and NullPointerException when no view has that id.
 */
fun findFragmentView(viewId: Int, fragment: Fragment): View = fragment.requireView().findViewById<View>(viewId)!!
