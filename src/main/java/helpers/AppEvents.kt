package helpers

import app.helpers.AppPreferences
import app.helpers.ReadStateSync
import app.helpers.ViewedItemsState
import com.synoza.models.News
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the screens share while the app runs: the news known now and the ids of those the user
 * has read (kept in the news badge), the count of unread notifications, and requests to load the
 * home data again.
 */
object AppEvents {
    val news = MutableStateFlow<List<News>>(emptyList())

    val viewedNewsIds = MutableStateFlow(AppPreferences.newsBadge.viewedIds.toSet())

    val unreadNotificationsCount = MutableStateFlow(0)

    val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * The news the home data brought; those not read yet light the news button, and their number
     * is the news badge's count (ReadStateSync).
     */
    fun markNewsViewed(news: List<News>) {
        this.news.value = news
        ReadStateSync.markNewsViewed(news)
    }

    /** A news shown in the news popup: read from now on, one fewer in the badge's count. */
    fun markNewsRead(news: News) {
        val badge = AppPreferences.newsBadge
        if (news.id in badge.viewedIds) return
        val updated = ViewedItemsState(badge.viewedCount - 1, badge.viewedIds + news.id)
        AppPreferences.setNewsBadge(updated)
        ReadStateSync.newsSubjectIdState.value.value = updated.viewedCount
        viewedNewsIds.value = updated.viewedIds.toSet()
    }
}
