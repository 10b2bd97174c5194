/*
 * A callback that navigates the screen to the launch screen through the global action, with no
 * arguments.
 */
package ui.base

import androidx.navigation.fragment.findNavController
import com.diya.pochatok.R

internal class LaunchScreenNavigator(private val fragment: BaseScreen<*>) : () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_global_launchScreen, null)
    }
}
