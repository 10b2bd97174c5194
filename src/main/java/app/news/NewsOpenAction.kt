package app.news

import androidx.navigation.fragment.findNavController
import com.synoza.models.News
import app.common.LearnScreenAction
import extensions.openUrl

class NewsOpenAction(
    private val news: News?,
    private val fragment: NewsPopup
) : () -> Unit {
    override fun invoke() {
        // With null news nothing happens. A non-empty url wins over the deck, and with neither
        // nothing happens.
        news?.run {
            val url = url
            if (url.isNotEmpty()) {
                fragment.requireContext().openUrl(url, false)
            }
            else {
                deck?.let { deck ->
                    fragment.findNavController().navigate(
                        LearnScreenAction(deck.id, null, null)
                    )
                }
            }
        }
    }
}
