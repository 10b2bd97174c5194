/*
 * Once the options have been laid out, applies a list of (left text, right text) pairs to the
 * fragment's left and right options. It works through the pairs one at a time, on a single layout
 * pass.
 */
package callbacks

import android.view.View
import com.synoza.ui.learn.tabs.exercises.types.Exercise8Fragment

class Exercise8MatchPairsListener(
    private val data: ArrayList<Pair<String, String>>,
    private val fragment: Exercise8Fragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        data.forEach { pair ->
                val leftText = pair.first
                val rightText = pair.second
                // first throws when no option shows the text, and the empty catch then skips that
                // pair; both lookups come before any state change, so neither option is touched.
                try {
                    val l = fragment.leftOptions.first { it.text.toString() == leftText }
                    val r = fragment.rightOptions.first { it.text.toString() == rightText }
                    // Mark both options of the pair as selected and link them, without animation
                    fragment.setOptionState(l, Exercise8Fragment.OptionState.SELECTED, animated = false)
                    fragment.setOptionState(r, Exercise8Fragment.OptionState.SELECTED, animated = false)
                    fragment.setPairState(l, r, success = false)
                } catch (_: Exception) {
                }
            }
    }
}
