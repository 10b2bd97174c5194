/*
 * Relays each frame of a progress animation to the row holder's updateProgress. It passes the
 * animated Float along with the indicator and the percent label, so both move together with the
 * animator.
 */
package app.ui.branches

import android.animation.ValueAnimator
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synoza.ui.company_custom_elements.CompanyColorTextView

class ProgressAnimationListener(val owner: ItemsAdapter.ViewHolder, val indicator: LinearProgressIndicator, percentView: CompanyColorTextView) : ValueAnimator.AnimatorUpdateListener {

    val percentView: TextView = percentView

    override fun onAnimationUpdate(animation: ValueAnimator) {
        this.owner.updateProgress(this.indicator, this.percentView, animation.getAnimatedValue() as Float)
    }
}
