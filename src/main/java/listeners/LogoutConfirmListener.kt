package listeners

import ui.base.BaseScreen

/** The yes of the log-out question: the session ends and the app starts over at the launch screen. */
class LogoutConfirmListener(private val screen: BaseScreen<*>) : () -> Unit {
    override fun invoke() = screen.navigateToLaunchScreen()
}
