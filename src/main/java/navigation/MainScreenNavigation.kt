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
