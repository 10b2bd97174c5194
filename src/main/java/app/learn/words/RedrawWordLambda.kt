/*
 * When invoked, redraws the words tab for one word result inside the fragment's view lifecycle. It
 * updates the child deck-progress fragment's bar and count text, draws the word, and runs a reveal
 * animation. When the animation ends, viewInterceptor is hidden and any rewards are shown.
 */
package app.learn.words

import android.view.View
import app.ui.util.FragmentUtils.awaitResumed
import com.diya.pochatok.R
import com.synoza.ui.learn.tabs.words.DeckProgressWordFragment
import common.FragmentBindingUtils.toProgressInt
import extensions.launchOnViewLifecycle

class RedrawWordLambda(
    private val fragment: TabWordsFragment,
    private val word: TabWordsFragmentViewModel.WordResult
) : () -> Unit {

    override fun invoke() {
        fragment.launchOnViewLifecycle {

            // The cast throws if no fragment has that id or it has another type, since as is not a
            // safe cast.
            val deckFragment = fragment.childFragmentManager
                .findFragmentById(R.id.deckProgressWordFragment) as DeckProgressWordFragment

            val deck = word.wordResponse.deck
            deckFragment.launchOnViewLifecycle {
                // Binding is touched only once the child is resumed. This runs in its own
                // coroutine, so drawing the word below does not wait for it.
                deckFragment.awaitResumed()

                // For example, 12 learned of 40 gives the text "12 / 40".
                deckFragment.binding.progressBar.setProgress(toProgressInt(deck.percent))

                deckFragment.binding.countText.text =
                    "${deck.learnedCount} / ${deck.count}"
            }

            fragment.drawWord(word.wordResponse.word)
            fragment.startReveal(
                fragment.binding.root,
                onEnd = {
                    fragment.binding.viewInterceptor.visibility = View.GONE
                    val rewards = word.wordResponse.rewards
                    if (rewards != null) {
                        // When rewards is null, the reveal only hides viewInterceptor.
                        fragment.launchOnViewLifecycle {
                            fragment.learnScreen.showRewards(rewards)
                        }
                    }
                }
            )
        }
    }
}
