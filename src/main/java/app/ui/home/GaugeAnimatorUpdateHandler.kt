/*
 * Forwards each animation frame either to a knowledge branch's percent display or to a gauge
 * view's arcs, depending on kind. The three Any fields are cast according to kind, so their real
 * types must match the chosen branch.
 */
package app.ui.home

import android.animation.ValueAnimator
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synoza.ui.my_space.views.MySpaceGaugeView

class GaugeAnimatorUpdateHandler(
    private val kind: Int,
    private val gauge: Any,
    private val learnedAngles: Any,
    private val trainedAngles: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // HomeAdapter.KnowledgeBranch — percentage update
            0 -> (gauge as HomeAdapter.KnowledgeBranch)
                .updatePercent(
                    learnedAngles as LinearProgressIndicator,
                    trainedAngles as TextView,
                    animator.animatedValue as Float
                )
            // MySpaceGaugeView — arc animation
            else -> {
                val gaugeView = gauge as MySpaceGaugeView
                // The angles use animatedFraction, which is the interpolated fraction, and not the
                // animator's own values. For example, a pair of 30 and 90 at fraction 0.5 gives
                // (90 - 30) * 0.5 + 30 = 60.
                val progress = animator.animatedFraction

                // The cast checks only that this is a Pair, and the Float element types are
                // checked only when first and second are read.
                val learned = learnedAngles as Pair<Float, Float>
                gaugeView.sweepAngle = (learned.second - learned.first) * progress + learned.first

                val trained = trainedAngles as Pair<Float, Float>
                // The second pair drives learnedAngle, while the first pair drove sweepAngle.
                gaugeView.learnedAngle = (trained.second - trained.first) * progress + trained.first

                gaugeView.invalidate()
            }
        }
    }
}
