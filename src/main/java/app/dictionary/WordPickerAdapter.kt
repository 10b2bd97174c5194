/*
 * Shows a fixed list of words as rows, each with the word's extra text and a marker that is
 * visible only for currently learned words. Each row is inflated and its views are looked up by
 * hand into an ItemImageBinding. A click on any row goes through ItemClickListener back to
 * onItemClick with the bound item. The list is taken as given and never changed here, so a
 * position maps straight to items[position].
 */
package app.dictionary

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.ItemAdapter
import app.util2.ItemViewHolder
import com.diya.pochatok.R
import com.synoza.models.wordList.WordListWord
import com.synoza.ui.company_custom_elements.CompanyColorImageView
import com.synoza.views.ArabicTextView
import app.binding.ItemImageBinding

class WordPickerAdapter(val items: List<WordListWord>, val onItemClick: (WordListWord) -> Unit) :
    ItemAdapter<WordListWord>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_word_list_word_deck, parent, false)
        // missingId always holds the last ID looked up, so the exception at the end names
        // whichever required view was not found.
        var missingId = R.id.imageCurrentLearned
        val imageCurrentLearned = view.findViewById<CompanyColorImageView>(missingId)
        if (imageCurrentLearned != null) {
            missingId = R.id.textName
            val textName = view.findViewById<ArabicTextView>(missingId)
            if (textName != null) {
                val holder = WordPickerViewHolder(ItemImageBinding(view as FrameLayout, imageCurrentLearned, textName, 0))
                holder.itemView.setOnClickListener(ItemClickListener(this, holder))
                return holder
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class WordPickerViewHolder(val binding: ItemImageBinding) : ItemViewHolder<WordListWord>(binding.root) {
        override fun bind(item: WordListWord) {
            (binding.title as ArabicTextView).text = item.extra
            // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or
            // not a word is learned.
            binding.imageView.visibility = if (item.currentLearned) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun getItem(position: Int): WordListWord = items[position]
}
