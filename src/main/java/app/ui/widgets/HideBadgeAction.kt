/*
 * Hides the badge with GONE, so it stops taking layout space.
 */
package app.ui.widgets

import android.view.View
import com.synoza.views.BadgeTextView

class HideBadgeAction(
    private val badge: BadgeTextView
) : () -> Unit {

    override fun invoke() {
        badge.visibility = View.GONE
    }
}
