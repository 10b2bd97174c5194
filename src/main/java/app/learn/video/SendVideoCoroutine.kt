package app.learn.video

import androidx.lifecycle.g0_2
import app.common.ViewBindingFactory
import app.common.launchSafely
import app.ui.util.FragmentUtils.findHostFragment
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
    /**
     * Sends the watched update for this video. On an ApiException it shows the error with a retry
     * action that reruns the whole send for the same fragment and video.
     */
    suspend operator fun invoke() {
        try {
            val result = fragment.findHostFragment().runWithLoading {
                runRetrofit { fragment.findHostFragment().apiService().updateVideo(video.id, fragment.deckStorage().deckId(), ResourceSendRequest(true)) }
            }
            g0_2.a(fragment) {
                val deckFragment =
                    fragment.j().C(R.id.deckProgressVideoFragment) as DeckProgressVideoFragment
                ViewBindingFactory.setData(
                    deckFragment,
                    DeckProgressSetDataCoroutine(
                        deckFragment,
                        result.deck
                    )
                )
                // Rewards are optional in the response, so nothing is shown when none come back.
                result.rewards?.let { v ->
                    fragment.viewModel().showRewards(v)
                }
            }
        } catch (e: ApiException) {
            fragment.findHostFragment().showError(e) {
                fragment.launchSafely {
                    // Each retry builds a fresh instance, so a failed retry offers another retry.
                    SendVideoCoroutine(fragment, video)()
                }
            }
        }
    }
}
