/*
 * Shows a three-choice rating dialog with a confetti burst along the top edge. Each rating
 * button's listener calls updateRating with 1, 2 or 3. updateRating stores the value, enables Next
 * and dims the unselected buttons and titles. Next dismisses through the base fade-out, and
 * onDismissed then passes the stored rating to onRated. A dismissal before any choice, by back or
 * an outside tap, reports -1.
 */
package dialogs

import android.content.Context
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.Lifecycle
import app.ui.util.animateAlpha
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import nl.dionsegijn.konfetti.KonfettiView

class BranchRatingDialog(
    context: Context,
    lifecycle: Lifecycle,
    private val onRated: (Int) -> Unit
) : ConfettiDialog(context, lifecycle, R.layout.dialog_branch_rating) {

    /**
     * -1 marks that no choice has been made yet.
     */
    private var rating = DEFAULT_RATING

    init {
        val konfettiView = findViewById<KonfettiView>(R.id.konfettiView)
        // Deferred with post so the confetti starts after this constructor finishes. The origin is
        // a zero-height strip at y 0 spanning the full display width.
        konfettiView.post(Runnable {
            showConfetti(konfettiView, RectF(0f, 0f, context.resources.displayMetrics.widthPixels.toFloat(), (0).toFloat()))
        })

        val buttonRatingBad: View = findViewById(R.id.buttonRatingBad)
        buttonRatingBad.setOnClickListener(RatingBadClickListener(this))

        val buttonRatingNormal: View = findViewById(R.id.buttonRatingNormal)
        buttonRatingNormal.setOnClickListener(RatingNormalClickListener(this))

        val buttonRatingGood: View = findViewById(R.id.buttonRatingGood)
        buttonRatingGood.setOnClickListener(RatingGoodClickListener(this))

        val buttonNext = findViewById<CompanyColorMaterialButton>(R.id.buttonNext)!!
        buttonNext.setOnClickListener(NextClickListener(this))
        // Next stays disabled and half transparent until a rating is picked.
        buttonNext.isEnabled = false
        buttonNext.alpha = 0.5f
    }

    internal fun updateRating(
        rating: Int
    ) {
        this.rating = rating

        val buttonNext = findViewById<CompanyColorMaterialButton>(R.id.buttonNext)
        buttonNext.isEnabled = true
        buttonNext.alpha = 1f

        val buttonRatingBad: View = findViewById(R.id.buttonRatingBad)
        // For example, rating 2 leaves the normal button and its title at alpha 1 and fades the
        // bad and good ones to 0.3. Picking again simply re-runs all six animations.
        buttonRatingBad.animateAlpha(if (this.rating == 1) 1f else 0.3f)

        val buttonRatingNormal: View = findViewById(R.id.buttonRatingNormal)
        buttonRatingNormal.animateAlpha(if (this.rating == 2) 1f else 0.3f)

        val buttonRatingGood: View = findViewById(R.id.buttonRatingGood)
        buttonRatingGood.animateAlpha(if (this.rating == 3) 1f else 0.3f)

        val textTitleBad: View = findViewById(R.id.textTitleBad)
        textTitleBad.animateAlpha(if (this.rating == 1) 1f else 0.3f)

        val textTitleNormal: View = findViewById(R.id.textTitleNormal)
        textTitleNormal.animateAlpha(if (this.rating == 2) 1f else 0.3f)

        val textTitleGood: View = findViewById(R.id.textTitleGood)
        textTitleGood.animateAlpha(if (this.rating == 3) 1f else 0.3f)
    }

    override fun getDialogContent(): View = findViewById(R.id.layoutContent)

    /**
     * This also runs for back or outside-tap dismissals, because the base routes those through
     * dismissWithAction.
     */
    override fun onDismissed() {
        onRated(rating)
    }

    companion object {
        private const val DEFAULT_RATING = -1
    }

}
