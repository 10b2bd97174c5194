package app.learn.video

import app.ui.util.FragmentUtils.awaitResumed
import com.synoza.models.learn.LearnDeck
import com.synoza.ui.learn.tabs.videos.DeckProgressVideoFragment
import common.percentToProgress

suspend fun setDataCoroutine(fragment: DeckProgressVideoFragment, deck: LearnDeck) {
	// Suspends until the fragment is resumed, so views are written only after that point.
	fragment.awaitResumed()
	with(fragment.binding()) {
		progressProgressBar.progress = deck.percent.percentToProgress()
		deckProgressTextView.text = "${deck.learnedCount} / ${deck.count}"
	}
}
