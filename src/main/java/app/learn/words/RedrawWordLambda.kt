package app.learn.words

import android.view.View
import app.ui.util.FragmentUtils.awaitResumed
import com.diya.pochatok.R
import com.synoza.ui.learn.tabs.words.DeckProgressWordFragment
import coroutines.scopeFor
import extensions.collectDataViewModel
import extensions.toPercent

class RedrawWordLambda(
    private val fragment: TabWordsFragment,
    private val word: TabWordsFragmentViewModel.WordResult
) : () -> Unit {

    override fun invoke() {
        fragment.scopeFor().launchTask {

            // The cast throws if no DeckProgressWordFragment sits under
            // R.id.deckProgressWordFragment.
            val deckFragment = fragment.childFragmentManager
                .findFragmentById(R.id.deckProgressWordFragment) as DeckProgressWordFragment

            val deck = word.wordResponse.deck
            deckFragment.collectDataViewModel {
                // Binding writes wait until the deck fragment is resumed.
                deckFragment.awaitResumed()

                deckFragment.binding.progressBar.setProgress(deck.percent.toPercent())

                // Shows learned over total, e.g. 12 / 40.
                deckFragment.binding.countText.text =
                    "${deck.learnedCount} / ${deck.count}"
            }

            fragment.drawWord(word.wordResponse.word)
            fragment.startReveal(
                fragment.binding.root,
                animatorEnd = {
                    fragment.binding.viewInterceptor.visibility = View.GONE
                    val rewards = word.wordResponse.rewards
                    if (rewards != null) {
                        // Rewards are shown only when present, in their own task after the reveal
                        // ends.
                        fragment.scopeFor().launchTask {
                            fragment.learnScreen.showRewards(rewards)
                        }
                    }
                }
            )
        }
    }
}
