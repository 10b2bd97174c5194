/*
 * Supplies the rows of a RecyclerView list of decks. Each row shows the deck's name and a lock
 * icon for decks that are not open, plus two views toggled by selection and by position. Rows
 * count as the same deck when their ids match, and their contents as unchanged when the DeckList
 * values are equal. onCreateViewHolder builds each row's binding by hand and gives every holder
 * one click listener, which reports the tapped deck through onDeckSelected. DeckViewHolder.bind
 * restyles the whole row on every bind because holders are reused for other decks.
 */
package ui.learn

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import app.helpers.AppPreferences
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.branchesTree.DeckList
import com.synoza.ui.company_custom_elements.CompanyColorImageView
import com.synoza.ui.company_custom_elements.CompanyColorTextView
import com.synoza.ui.learn.OnDeckItemClickHandler
import extensions.fontResource

class DeckListAdapter(onDeckSelected: OnDeckItemClickHandler) :
    app.util2.DiffRecyclerAdapter<DeckList>(emptyList()) {

    val onDeckSelected: (DeckList) -> Unit = onDeckSelected

    /**
     * Matching ids keep a row in place, so an edited deck is redrawn as a change rather than
     * removed and inserted.
     */
    override fun areItemsTheSame(old: DeckList, new: DeckList): Boolean {
        return old.id == new.id
    }

    /**
     * Any difference that DeckList's equals detects makes the row bind again.
     */
    override fun areContentsTheSame(old: DeckList, new: DeckList): Boolean {
        return old == new
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_learn_deck, parent, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.imageLock
        // The lookups run in a fixed order, and missingId moves to each next view only after the
        // previous one is found, so the exception names the first view that is absent.
        val imageLock = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.imageLock) as CompanyColorImageView?
        if (imageLock != null) {
            missingId = R.id.textName
            val textName = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textName) as CompanyColorTextView?
            if (textName != null) {
                missingId = R.id.viewSelected
                val viewSelected = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.viewSelected) as View?
                if (viewSelected != null) {
                    missingId = R.id.viewUnderline
                    val viewUnderline = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.viewUnderline) as View?
                    if (viewUnderline != null) {
                        // The root view is cast to FrameLayout, so a layout with any other root
                        // type fails here.
                        val layout = view as FrameLayout
                        val viewHolder = DeckViewHolder(
                            ItemCardBinding(layout, imageLock, textName, viewSelected, viewUnderline, 0)
                        )
                        // The listener is attached once per holder and reads the position at tap
                        // time, so it stays correct after rows move.
                        layout.setOnClickListener(DeckClickListener(this, viewHolder))
                        return viewHolder
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the resource name of that id goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class DeckViewHolder(val binding: ItemCardBinding) :
        app.util2.DiffViewHolder<DeckList>(binding.layout) {

        init {
            val loggingEnabled = AppPreferences.loggingEnabled
        }

        /**
         * Resolved once per holder and reused for every locked deck it binds.
         */
        val disabledTextColor = androidx.core.content.ContextCompat.getColor(
            binding.layout.context,
            R.color.learn_deck_item_text_disabled
        )

        /** The name's colours as the layout gives them, for an open deck. */
        val textColors = (binding.buttons as CompanyColorTextView).textColors

        override fun bind(item: DeckList, model: ModelWithFields<DeckList>?) {
            this.bindingAdapter?.itemCount?.let {
                // Shown only for rows after the first, and only when the list has more than one
                // deck; with 3 decks, row 0 hides it and rows 1 and 2 show it. With no adapter
                // attached, the visibility is left as it was.
                binding.title.isVisible = bindingAdapterPosition > 0 && it > 1
            }
            binding.list.isVisible = item.selected
            val textName = binding.buttons as CompanyColorTextView
            textName.text = item.name
            // The font is read from the current preference on every bind, so rows pick up a
            // changed company font when they are bound again; only the weight depends on
            // selection.
            val font = androidx.core.content.res.ResourcesCompat.getFont(
                binding.layout.context,
                AppPreferences.companyFont.fontResource
            )
            if (item.selected) {
                textName.setTypeface(font, Typeface.BOLD)
            } else {
                textName.setTypeface(font, Typeface.NORMAL)
            }

            val imageLock = binding.body as CompanyColorImageView
            // Both branches set the lock visibility and the text colour, because a reused holder
            // still carries the previous deck's styling.
            if (item.open) {
                imageLock.isVisible = false
                textName.setTextColor(textColors)
            } else {
                imageLock.isVisible = true
                textName.setTextColor(disabledTextColor)
            }
        }
    }
}
