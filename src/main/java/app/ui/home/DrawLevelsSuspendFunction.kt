/*
 * Sets the rank adapter's animation flag, then tells it levels changed.
 */
package app.ui.home

import com.synoza.ui.main.tabs.home.HomeFragment

suspend fun drawLevels(receiver: HomeFragment, animate: Boolean) {
    receiver.rankAdapter.let { adapter ->
        adapter.animate = animate
        // The flag is set first so the change notification can use it.
        adapter.notifyLevelsChanged()
    }
}
