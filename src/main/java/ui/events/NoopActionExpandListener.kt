/*
 * Returns false from both callbacks, so the menu item's action view neither expands nor collapses.
 */
package ui.events

import android.view.MenuItem

internal class NoopActionExpandListener : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean = false
    override fun onMenuItemActionExpand(item: MenuItem): Boolean = false
}
