/*
 * Passes a tap on to the adapter's onItemClick with the entry captured at construction, whichever
 * view was clicked.
 */
package homework.pending.ui

import android.view.View
import com.synoza.models.learn.homeworks.HomeworkListPending

class PendingItemClickListener(
    private val adapter: PendingHomeworkAdapter,
    private val pending: HomeworkListPending<*>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onItemClick(pending)
    }
}
