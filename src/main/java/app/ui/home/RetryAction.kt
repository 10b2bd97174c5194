/*
 * Callable retry action that sends the home fragment back to the launch screen.
 */
package app.ui.home

import com.synoza.ui.main.tabs.home.HomeFragment

class RetryAction(
    private val fragment: HomeFragment
) : () -> Unit {

    override fun invoke() {
        fragment.run {
            navigateToLaunchScreen()
        }
    }
}
