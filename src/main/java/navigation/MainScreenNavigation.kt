package navigation

import androidx.fragment.app.Fragment
import com.synoza.ui.main.MainScreen

/**
 * The main screen that holds this fragment, however deep among the tabs' child fragments it is.
 * Throws IllegalStateException for a fragment outside the main screen.
 */
fun Fragment.findMainScreen(): MainScreen {
    var fragment: Fragment = this
    while (fragment !is MainScreen) {
        fragment = fragment.requireParentFragment()
    }
    return fragment
}

/**
 * A new child fragment of the class the name gives, or null while that class is not part of the
 * app yet (a tab or screen whose part has not landed).
 */
fun Fragment.createChild(className: String): Fragment? = try {
    childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
} catch (e: Fragment.InstantiationException) {
    null
}
