package pelrelor

import android.view.View

internal class ItemClickListenerCopy(
        private val adapter: DictionaryTabFragment,
        private val item: DictionaryTabFragment.Item,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the item's position at click time, so a rebound item reports its current index.
        adapter.listener.onItemClick(adapter.itemAt(item.position()))
    }
}
