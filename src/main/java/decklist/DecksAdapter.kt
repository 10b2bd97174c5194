package decklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.progress.ProgressAnimationUtils
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synoza.models.branchesTree.DeckList
import com.synoza.ui.company_custom_elements.CompanyFontTextView

/**
 * The branches tree's decks of the selected branch: each with its name, its progress (an exam
 * deck's score, else its learned percent), a mark once learned and a lock while closed. Every deck
 * takes clicks, given to [onClick], which says why a closed one does not open. [animate] is
 * whether the user may learn, otherwise every deck shows a lock; [update] redraws the items after
 * it changed.
 */
class DecksAdapter(
    private val context: Context,
    private val onClick: (DeckList) -> Unit,
    usable: Boolean,
) : DiffRecyclerAdapter<DeckList>(emptyList()) {

    var animate = usable

    private var drawnUsable = usable

    override fun areItemsTheSame(oldItem: DeckList, newItem: DeckList) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DeckList, newItem: DeckList) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeckViewHolder =
        DeckViewHolder(LayoutInflater.from(context).inflate(R.layout.item_branches_tree_deck, parent, false))

    fun update() {
        if (drawnUsable == animate) return
        drawnUsable = animate
        notifyItemRangeChanged(0, itemCount)
    }

    inner class DeckViewHolder(itemView: View) : DiffViewHolder<DeckList>(itemView) {

        private val progress = itemView.findViewById<LinearProgressIndicator>(R.id.progressDeck)
        private val textProgress = itemView.findViewById<CompanyFontTextView>(R.id.textProgress)

        override fun bind(item: DeckList, diff: ModelWithFields<DeckList>?) {
            itemView.findViewById<TextView>(R.id.textName).text = item.name
            itemView.findViewById<View>(R.id.imageLearned).visibility = if (item.learned) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.imageLock).visibility = if (drawnUsable && item.open) View.GONE else View.VISIBLE
            itemView.setOnClickListener { onClick(item) }
            ProgressAnimationUtils.bindProgress(progress, textProgress, item.percent, item.exam)
        }
    }
}
