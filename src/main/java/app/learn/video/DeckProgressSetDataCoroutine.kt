/*
 * Fills a deck progress fragment's bar and learned-count label from a LearnDeck, writing to the
 * binding only after awaitResumed returns.
 */
package app.learn.video

import app.ui.util.FragmentUtils.awaitResumed
import com.synoza.models.learn.LearnDeck
import com.synoza.ui.learn.tabs.videos.DeckProgressVideoFragment
import common.FragmentBindingUtils.toProgressInt

suspend fun setDataCoroutine(fragment: DeckProgressVideoFragment, deck: LearnDeck) {
	fragment.awaitResumed()
	with(fragment.binding) {
		progressBar.progress = toProgressInt(deck.percent)
		countText.text = "${deck.learnedCount} / ${deck.count}"
	}
}
