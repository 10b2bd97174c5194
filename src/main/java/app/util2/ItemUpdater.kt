package app.util2

/** Redraws the item at a position, the flag saying how (DelayedItemUpdate runs it later). */
interface ItemUpdater {
    fun updateItem(position: Int, flag: Boolean)
}
