/*
 * Detaches the reward view from its parent first, then runs the callback.
 */
package app.ui.widgets

import app.ui.util.removeFromParent

class AfterRewardAction(
    private val view: MediumRewardView,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        view.removeFromParent()
        callback.invoke()
    }
}
