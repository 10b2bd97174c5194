package pelrelor

import android.view.View

internal class ItemClickListener(
    private val adapter: DictionaryTabFragment,
    private val item: DictionaryTabFragment.Item,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The position is resolved at click time, not when the listener was created.
        adapter.listener.onItemClick(adapter.itemAt(item.position()))
    }
}
