/*
 * Marks one video as sent for the tab's deck and refreshes the learn screen with what the server
 * returns. Invoking the object runs the repository call inside the host fragment's
 * runWithProgress. It then waits until the videos tab is resumed before pushing the returned deck
 * into the child DeckProgressVideoFragment and showing any rewards on the LearnScreen host. On an
 * ApiException, the host's handleError receives a block that launches a fresh instance with the
 * same fragment and video.
 */
package app.learn.video

import androidx.lifecycle.withResumed
import app.data.ActionViewModel
import app.ui.util.FragmentUtils.findHostFragment
import com.synoza.ui.learn.LearnScreen
import extensions.launchOnLifecycle
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.runRetrofit
import com.synoza.models.learn.Video
import com.synoza.ui.learn.tabs.videos.DeckProgressVideoFragment
import com.synoza.ui.learn.tabs.videos.TabVideosFragment

class SendVideoCoroutine(
    val fragment: TabVideosFragment,
    val video: Video
) {
    suspend operator fun invoke() {
        try {
            val result = fragment.findHostFragment().runWithProgress {
                runRetrofit { ActionViewModel.getRepository().updateVideo(video.id, fragment.deckId, ResourceSendRequest(true)) }
            }
            // withResumed suspends until the fragment is at least RESUMED, so the child fragment
            // lookup and the rewards display run only while the tab is resumed.
            fragment.withResumed {
                val deckFragment =
                    fragment.childFragmentManager.findFragmentById(R.id.deckProgressVideoFragment) as DeckProgressVideoFragment
                deckFragment.launchOnLifecycle {
                    setDataCoroutine(
                        deckFragment,
                        result.deck
                    )
                }
                result.rewards?.let { v ->
                    (fragment.findHostFragment() as LearnScreen).showRewards(v)
                }
            }
        } catch (e: ApiException) {
            fragment.findHostFragment().handleError(e) {
                fragment.launchOnLifecycle {
                    SendVideoCoroutine(fragment, video)()
                }
            }
        }
    }
}
