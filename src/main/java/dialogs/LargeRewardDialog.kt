/*
 * Shows a reward summary built from a LargeReward, with an optional title, optional confetti, a
 * list of reward items and a Next button. With an empty title, the title view is hidden and the
 * list gets 10 dp top and bottom margins instead. Without showConfetti, the confetti view is
 * hidden and no burst is started. Next dismisses through the base fade-out, and onDismissed then
 * invokes onConfirm if one was given.
 */
package dialogs

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.dpToPx as dp
import com.diya.pochatok.R
import com.synoza.models.LargeReward
import com.synoza.models.RewardNextAction
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import nl.dionsegijn.konfetti.KonfettiView

class LargeRewardDialog(
    context: Context,
    lifecycle: Lifecycle,
    reward: LargeReward,
    private val onConfirm: (() -> Unit)?
) : ConfettiDialog(context, lifecycle, R.layout.dialog_large_reward) {

    init {
        if (reward.title.isNotEmpty()) {
            val textTitle = findViewById<CompanyFontTextView>(R.id.textTitle)
            textTitle.text = reward.title
        } else {
            val textTitle: View = findViewById(R.id.textTitle)
            textTitle.visibility = View.GONE

            val recyclerItems: View = findViewById(R.id.recyclerItems)
            recyclerItems.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = context.dp(10)
                bottomMargin = context.dp(10)
            }
        }

        if (reward.showConfetti) {
            val konfettiView = findViewById<KonfettiView>(R.id.konfettiView)
            // Posted so the burst starts after construction; it is emitted along the top edge
            // across the display width.
            konfettiView.post(Runnable {
                showConfetti(konfettiView, RectF(0f, 0f, context.resources.displayMetrics.widthPixels.toFloat(), (0).toFloat()))
            })
        } else {
            val konfettiView: View = findViewById(R.id.konfettiView)
            konfettiView.visibility = View.GONE
        }

        val recyclerItems = findViewById<RecyclerView>(R.id.recyclerItems)
        // The adapter gets the reward's item list directly and shows one entry per item.
        recyclerItems.adapter = LargeRewardAdapter(reward.items)

        // Only CHANGE_TAB swaps the button label; other actions keep the text from the layout.
        if (reward.nextAction == RewardNextAction.CHANGE_TAB) {
            val buttonNext = findViewById<CompanyColorMaterialButton>(R.id.buttonNext)
            buttonNext.setText(R.string.rewards_large_next)
        }

        val buttonNext: View = findViewById(R.id.buttonNext)
        buttonNext.setOnClickListener(RewardNextClickListener(this))
    }

    override fun getDialogContent(): View = findViewById(R.id.layoutContent)

    /**
     * This also runs after back or outside-tap dismissals, and only while the lifecycle is at
     * least CREATED.
     */
    override fun onDismissed() {
        onConfirm?.invoke()
    }

}
