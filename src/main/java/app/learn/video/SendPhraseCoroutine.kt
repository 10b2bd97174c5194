/*
 * Updates the word on the API for deckId under the host's progress wrapper, then shows any
 * returned rewards through the LearnScreen host.
 */
package app.learn.video

import androidx.lifecycle.withResumed
import app.ui.util.FragmentUtils.findHostFragment
import com.synoza.api.ApiException
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.responses.WordResponse
import com.synoza.api.runRetrofit
import com.synoza.ui.learn.LearnScreen
import com.synoza.models.learn.Word
import com.synoza.ui.learn.tabs.videos.TabVideosFragment

// Marks the word as learned right away and restores the previous state if the request fails.
suspend fun sendPhraseCoroutine(fragment: TabVideosFragment, word: Word, old: Word) = with(fragment) {
	word.learned = true
	word.currentLearned = true
	wordsAdapter.notifyItemChanged(wordsAdapter.items.indexOf(word))

	// Posted, so it runs later from the view's message queue.
	binding().recyclerView.post(FlyingAddButtonRunnable(this, word))

	try {
		val response: WordResponse = findHostFragment().runWithProgress {
						runRetrofit { findHostFragment().apiService().updateWord(word.id, deckId, ResourceSendRequest(true)) } }

		// withResumed waits until the fragment is resumed; when rewards is null, nothing is shown.
		withResumed { response.rewards?.let { (findHostFragment() as LearnScreen).showRewards(it) } }
	} catch (e: ApiException) {
		// old must be a separate snapshot, because word itself was already changed above.
		word.learned = old.learned
		word.currentLearned = old.currentLearned
		wordsAdapter.notifyItemChanged(wordsAdapter.items.indexOf(word))
		// Retrying refreshes the word instead of sending it again.
		findHostFragment().handleError(e, onRetry = { refreshWord(word) })
	}
}
