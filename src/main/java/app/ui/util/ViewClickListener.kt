/*
 * Adapts a no-argument lambda into an Android click listener, ignoring the clicked view.
 */
package app.ui.util

import android.view.View

class ViewClickListener(
    val action: () -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        action()
    }
}
