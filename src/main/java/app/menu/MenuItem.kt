/*
 * One menu entry: a label, plus an optional untyped icon and click listener.
 */
package app.menu

import android.view.View

data class MenuItem(
    val text: String,
    val icon: Any?,
    val onClickListener: View.OnClickListener?
)
