package app.learn.video

import androidx.lifecycle.g0_2
import app.ui.util.baseScreen
import com.synoza.api.ApiException
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.responses.WordResponse
import com.synoza.api.runRetrofit
import com.synoza.models.learn.Word
import com.synoza.ui.learn.tabs.videos.TabVideosFragment
import app.service.MultiTaskRunnable

// Marks the word as learned right away and restores the previous state if the request fails.
suspend fun sendPhraseCoroutine(fragment: TabVideosFragment, word: Word, old: Word) = with(fragment) {
	word.learned = true
	word.currentLearned = true
	wordsAdapter.notifyItemChanged(wordsAdapter.items.indexOf(word))

	binding().myTimer.post(MultiTaskRunnable(this, 11, word))

	try {
		val response: WordResponse = baseScreen().request(timeout = timeout, block =
						{ runRetrofit { baseScreen().api().updateWord(word.id, learnViewModel.courseId, ResourceSendRequest(true)) } })

		g0_2.a(this) { response.rewards?.let { rewardsViewModel.showRewards(it) } }
	} catch (e: ApiException) {
		// old must hold the state from before this call, since only its values are restored.
		word.learned = old.learned
		word.currentLearned = old.currentLearned
		wordsAdapter.notifyItemChanged(wordsAdapter.items.indexOf(word))
		// Retry refreshes the word instead of resending the update.
		baseScreen().handleError(e, onRetry = { refreshWord(word) })
	}
}
