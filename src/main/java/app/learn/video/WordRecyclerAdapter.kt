/*
 * Binds Word items into a diffable list in which each row shows one side of the word and an add
 * button. The caller must set subject before any bind. showTranslation picks the side: true shows
 * the source, right-to-left when the subject's source is RTL, and false shows the translation
 * left-to-right. Unlearned words get a themed button that passes the word to onWordClick, while
 * learned words show a learned icon with no listener. After layout, a row whose text is ellipsized
 * becomes tappable and expands to ten lines with a short transition; recycling resets it to two
 * lines.
 */
package app.learn.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.Subject
import com.synoza.models.learn.Word
import kotlinx.android.synthetic.main.item_video_word.view.*

class WordRecyclerAdapter(
    private val onWordClick: (Word) -> Unit
) : DiffRecyclerAdapter<Word>(emptyList()) {

    // Read on every bind; it must be assigned before rows are bound, or the lateinit access
    // throws.
    lateinit var subject: Subject
    // A plain field, so changing it alters only rows bound afterwards; rows already on screen keep
    // their text until rebound.
    var showTranslation = false

    private val mode = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffViewHolder<Word> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_video_word, parent, false)
        return WordViewHolder(view)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Undoes the ten-line expansion that a tap on an ellipsized row applies, before the holder
        // is reused for another word.
        holder.itemView.textView.maxLines = 2
    }

    override fun areItemsTheSame(old: Word, new: Word) = old.id == new.id

    override fun areContentsTheSame(old: Word, new: Word) = old == new

    inner class WordViewHolder(view: View) : DiffViewHolder<Word>(view) {
        override fun bind(word: Word, payload: ModelWithFields<Word>?) {
            itemView.textView.text = if (showTranslation) word.source else word.translation
            itemView.textView.textDirection = if (showTranslation) {
                if (subject.wordsSource.rtl) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
            } else {
                View.TEXT_DIRECTION_LTR
            }
            if (word.learned) {
                // Resource 0 clears the ripple background that the unlearned branch may have set
                // when this holder showed another word.
                itemView.buttonAdd.setBackgroundResource(0)
                itemView.buttonAdd.setImageResource(R.drawable.ic_learned)
                itemView.buttonAdd.setOnClickListener(null)
            } else {
                with(itemView.buttonAdd) {
                    // Resolves the theme's selectableItemBackgroundBorderless attribute to a
                    // drawable resource id for the button background.
                    setBackgroundResource(
                        TypedValue().also { context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, it, true) }.resourceId
                    )
                    setImageResource(
                        if (mode == 2) R.drawable.ic_phrase_add_theory else R.drawable.ic_phrase_add_practice
                    )
                    setOnClickListener {
                        onWordClick(word)
                    }
                }
            }
            // Ellipsis can only be measured once the TextView has a layout, so the check waits for
            // the next layout change.
            itemView.textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself so the check runs once per bind; every bind adds a fresh
                    // listener.
                    v.removeOnLayoutChangeListener(this)
                    // Counts the characters cut off on the last displayed line. For example, text
                    // that needs three lines under maxLines 2 has a count above zero on line index
                    // 1, which makes the row tappable.
                    if (itemView.textView.run { layout.getEllipsisCount(lineCount - 1) } > 0) {
                        itemView.setOnClickListener {
                            // Setting topToTop and bottomToBottom to -1 (ConstraintLayout's UNSET)
                            // drops the button's vertical constraints. translationY is set to its
                            // current y so that it stays near where it was while the text grows.
                            with(itemView.buttonAdd.layoutParams as ConstraintLayout.LayoutParams) {
                                topToTop = -1
                                bottomToBottom = -1
                                itemView.buttonAdd.layoutParams = this
                            }
                            itemView.buttonAdd.translationY = itemView.buttonAdd.y
                            // Starts a 200 ms transition limited to the textView, so that the
                            // maxLines change made after it animates the text's growth.
                            TransitionManager.beginDelayedTransition(
                                itemView as ViewGroup,
                                AutoTransition().apply {
                                    setDuration(200L)
                                    addTarget(itemView.textView)
                                }
                            )
                            itemView.textView.maxLines = 10
                        }
                    } else {
                        // Clears a tap listener left over from an earlier bind of this holder.
                        itemView.setOnClickListener(null)
                    }

                }
            })
        }
    }
}
