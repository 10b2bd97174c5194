/*
 * Builds a confetti dialog for reaching a level, filling it with the reward image, a greeting with
 * the user's name, the learned phrase and word counts with their plural titles, and the level
 * name. The OK button goes through LevelsRewardDismissClickListener. The share button hands this
 * dialog to the screenshot callback. The caller's onDismiss runs when the base dialog reports the
 * dismissal.
 */
package dialogs

import android.content.Context
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.Lifecycle
import com.diya.pochatok.R
import com.synoza.models.Counts
import com.synoza.models.NextLevelReward
import com.synoza.models.UserInfo
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.GlideImageView
import nl.dionsegijn.konfetti.KonfettiView
import ui.learn.RewardScreenshotCallback

class LevelsRewardDialog(
  context: Context,
  lifecycle: Lifecycle,
  reward: NextLevelReward,
  userInfo: UserInfo,
  userCounts: Counts,
  private val onDismiss: () -> Unit,
  takeScreenshotLambda: RewardScreenshotCallback,
) : ConfettiDialog(
  context = context,
  lifecycle = lifecycle,
  layoutId = R.layout.dialog_levels_reward
) {

  init {
    // Posting queues the confetti on the view's message queue instead of starting it during
    // construction. The rectangle runs from x 0 to the screen width at y 0.
    findViewById<KonfettiView>(R.id.konfettiView).let { it.post { showConfetti(it, RectF(0f, 0f, context.resources.displayMetrics.widthPixels.toFloat(), 0f)) } }
    findViewById<GlideImageView>(R.id.imageReward).loadResource(reward.levelRewardImage.url, null)
    findViewById<CompanyFontTextView>(R.id.textBravo).text =
                context.getString(R.string.rewards_levels_bravo, userInfo.name)
    findViewById<CompanyFontTextView>(R.id.textCountPhrases).text = userCounts.phrases.learnedCount.toString()
    // getQuantityString picks the plural form from learnedCount and is given no format arguments.
    // The number itself is shown in the separate count view.
    findViewById<CompanyFontTextView>(R.id.textCountPhrasesTitle).text =
                context.resources.getQuantityString(
                          R.plurals.words_learned_phrases, userCounts.phrases.learnedCount,
                  )
    findViewById<CompanyFontTextView>(R.id.textCountWords).text = userCounts.words.learnedCount.toString()
    findViewById<CompanyFontTextView>(R.id.textCountWordsTitle).text =
                context.resources.getQuantityString(
                          R.plurals.words_learned_words, userCounts.words.learnedCount,
                  )
    findViewById<CompanyFontTextView>(R.id.textLevelName).text = reward.levelName
    findViewById<View>(R.id.buttonOk).setOnClickListener(LevelsRewardDismissClickListener(this))
    findViewById<View>(R.id.buttonShare).setOnClickListener(ShareClickListener(takeScreenshotLambda, this))
  }

  override fun onDismissed() {
    onDismiss()
  }

  override fun getDialogContent(): View {
    return findViewById(R.id.layoutContent)
  }
}
