/*
 * Shows the My Space gauge hint as a popup over its host screen. The close icon animates it shut,
 * and the gauge is filled with fixed counts. Each time window insets are applied, the content's
 * top margin is recomputed from the status bar and the host's trained-colour hint, so the popup
 * lines up with that hint.
 */
package app.myspace.hint

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.diya.pochatok.R
import com.synoza.models.trainings.TrainingsCountsItem
import com.synoza.ui.my_space.views.MySpaceGaugeView
import app.ui.util.FragmentUtils.findViewById
import app.ui.util.getScreenBounds
import app.ui.util.FragmentUtils.findHostFragment as hostFragment
import app.ui.util.setOnApplyWindowInsetsListener
import ui.popups.PopupFragment

class GaugeHintPopup : PopupFragment<Unit>(R.layout.popup_my_space_gauge_hint, true, false) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewById<View>(R.id.imageClose).setOnClickListener { animateClose(null) }

        findViewById<MySpaceGaugeView>(R.id.gauge).apply {

            // Constant counts rather than the user's data, so the gauge drawn is the same every
            // time.
            setCounts(
                TrainingsCountsItem(1000, 850, 500),
                true
            )
        }

        // Places the content below the status bar, offset by the top of the trained-colour hint
        view.setOnApplyWindowInsetsListener { _, windowInsets, _, _ ->

            findViewById<View>(R.id.layoutContent).updateLayoutParams<ViewGroup.MarginLayoutParams> {

                // For example, a 24 px status bar inset and a hint whose screen top is 300 px give
                // a 324 px margin. The host fragment must already have a view containing
                // layoutColorHintTrained, or requireView and !! throw.
                topMargin = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top + hostFragment(this@GaugeHintPopup).requireView().findViewById<View>(R.id.layoutColorHintTrained)!!.getScreenBounds().top
            }

            windowInsets
        }
    }
}
