package dialogs

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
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
  lifecycle: LifecycleOwner,
  reward: NextLevelReward,
  userInfo: UserInfo,
  counts: Counts,
  private val onClickOk: () -> Unit,
  callback: RewardScreenshotCallback,
) : ConfettiDialog(
  context = context,
  lifecycle = lifecycle,
  layout = R.layout.dialog_levels_reward
) {

  init {
    findViewById<KonfettiView>(R.id.konfettiView).post { context.addConfetti(this) }
    findViewById<GlideImageView>(R.id.imageReward).loadResource(reward.levelRewardImage.url, null)
    findViewById<CompanyFontTextView>(R.id.textBravo).text =
                context.getString(R.string.rewards_levels_bravo, userInfo.name)
    findViewById<CompanyFontTextView>(R.id.textCountPhrases).text = counts.phrases.learnedCount.toString()
    findViewById<CompanyFontTextView>(R.id.textCountPhrasesTitle).text =
                context.resources.getQuantityString(
                          R.plurals.words_learned_phrases, counts.phrases.learnedCount,
                  )
    findViewById<CompanyFontTextView>(R.id.textCountWords).text = counts.words.learnedCount.toString()
    findViewById<CompanyFontTextView>(R.id.textCountWordsTitle).text =
                context.resources.getQuantityString(
                          R.plurals.words_learned_words, counts.words.learnedCount,
                  )
    findViewById<CompanyFontTextView>(R.id.textLevelName).text = reward.levelName
    findViewById<View>(R.id.buttonOk).setOnClickListener(DismissClickListener2(this))
    findViewById<View>(R.id.buttonShare).setOnClickListener(ShareClickListener(callback, this))
  }

  override fun onDismissed() {
    onClickOk()
  }

  override fun getDialogContent(): View {
    return findViewById(R.id.layoutContent)
  }
}
