/*
 * Data fragment base that finds its host as a LearnScreen and hands back navigation to its parent
 * fragment.
 */
package ui.deck

import androidx.annotation.LayoutRes
import app.ui.util.FragmentUtils.findHostFragment as findHostScreen
import com.synoza.ui.learn.LearnScreen
import ui.base.BaseFragment
import ui.base.DataFragment

abstract class LearnFragment<T : Any>(
        @LayoutRes resId: Int
) : DataFragment<T>(resId) {

    /**
     * The cast throws if the host fragment is not a LearnScreen.
     */
    val learnScreen: LearnScreen
        get() = findHostScreen() as LearnScreen

    override fun navigateBack() {
        (parentFragment as BaseFragment).navigateBack()
    }
}
