/*
 * Opens what a news item points to: a non-empty url as a deep link, otherwise the learn screen for
 * its deck; a null news, or an empty url with no deck, does nothing.
 */
package app.news

import androidx.navigation.findNavController
import com.diya.pochatok.R
import com.synoza.models.News
import app.common.LearnScreenAction
import app.ui.util.ContextUtils

class NewsOpenAction(
    private val news: News?,
    private val fragment: NewsPopup
) : () -> Unit {
    override fun invoke() {
        news?.run {
            val url = url
            // An empty url falls back to the deck.
            if (url.isNotEmpty()) {
                ContextUtils.openDeepLink(fragment.requireContext(), url)
            }
            else {
                deck?.let { deck ->
                    fragment.requireActivity().findNavController(R.id.navHostFragment).navigate(
                        LearnScreenAction(deck.id, null, null)
                    )
                }
            }
        }
    }
}
