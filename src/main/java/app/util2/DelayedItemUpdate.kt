/*
 * Runnable that, when run, calls updater.updateItem with the position and flag fixed at
 * construction.
 */
package app.util2

import androidx.recyclerview.widget.RecyclerView

class DelayedItemUpdate(
    feedView: RecyclerView,
    private val updater: ItemUpdater,
    private val position: Int,
    private val flag: Boolean
) : Runnable {
    override fun run() {
        updater.updateItem(position, flag)
    }
}
