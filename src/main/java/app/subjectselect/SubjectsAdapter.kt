/*
 * Shows SubjectTree entries as cards for subject selection, building on DiffRecyclerAdapter.
 * onCreateViewHolder builds each card's binding by hand, preloads the shared imagePayload and
 * wires the start button to a SubjectItemClickListener. That listener looks the item up through
 * getItem and calls onItemClick. bind fills in the name and description and picks either the
 * illustration URL or the holder's saved initial image. The diff callbacks decide which rows are
 * reused and redrawn when the list is replaced.
 */
package app.subjectselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ItemSubjectBinding
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.subjects.SubjectTree
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.GlideImageView

class SubjectsAdapter(
    val onItemClick: (SubjectTree) -> Unit
) : DiffRecyclerAdapter<SubjectTree>(emptyList()) {

    /**
     * When non-null, this image is loaded into every newly created holder. A later bind replaces
     * it with the item's illustration URL when it has one, and shows this image again otherwise.
     */
    var imagePayload: Any? = null

    /**
     * Every row uses the same layout, and its resource ID also serves as the only view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_subject

    class SubjectViewHolder(
        private val binding: ItemSubjectBinding
    ) : DiffViewHolder<SubjectTree>(binding.root) {

        /**
         * Copied from imagePayload when the holder is created, so later changes to imagePayload
         * reach only new holders.
         */
        var initialImage: Any? = null

        override fun bind(item: SubjectTree, fields: ModelWithFields<SubjectTree>?) {
            binding.textName.text = item.name
            binding.textDescription.text = item.description
            // When the item has no illustration URL, the holder's initial image is shown again.
            val imageUrl = item.illustrationImage?.url
            (imageUrl ?: initialImage)?.let {
                binding.imageSubject.loadResource(it, null)
            }
        }
    }

    // Public, so the click listener can read the clicked item.
    public override fun getItem(position: Int): SubjectTree = super.getItem(position)

    /**
     * An entry counts as the same item only when it is equal as a whole object, while contents are
     * compared by id alone.
     */
    override fun areItemsTheSame(old: SubjectTree, new: SubjectTree): Boolean = old == new

    override fun areContentsTheSame(old: SubjectTree, new: SubjectTree): Boolean = old.id == new.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_subject, parent, false)
        // missingId starts at buttonStart, so a null button falls straight through to the throw.
        // Each deeper failure overwrites it with the first ID not found.
        var missingId = R.id.buttonStart
        val buttonStart = ViewBindings.findChildViewById<CompanyColorMaterialButton>(itemView, R.id.buttonStart)
        if (buttonStart != null) {
            val imageSubject = ViewBindings.findChildViewById<GlideImageView>(itemView, R.id.imageSubject)
            if (imageSubject != null) {
                val infoBlock = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.infoBlock)
                if (infoBlock != null) {
                    val textDescription =
                        ViewBindings.findChildViewById<CompanyFontTextView>(itemView, R.id.textDescription)
                    if (textDescription != null) {
                        val textName = ViewBindings.findChildViewById<CompanyFontTextView>(itemView, R.id.textName)
                        if (textName != null) {
                            val binding = ItemSubjectBinding(
                                itemView as ConstraintLayout,
                                buttonStart,
                                imageSubject,
                                infoBlock,
                                textDescription,
                                textName
                            )
                            // Loading the payload now shows an image before the first bind, and
                            // bind may then replace it with the item's own illustration.
                            imagePayload?.let {
                                imageSubject.loadResource(it, null)
                            }
                            val viewHolder = SubjectViewHolder(binding)
                            viewHolder.initialImage = imagePayload
                            // Only the start button reacts to taps, not the whole card. The
                            // listener reads the position at click time, so it still points to the
                            // right item after rows move.
                            viewHolder.itemView.findViewById<CompanyColorMaterialButton>(R.id.buttonStart)!!
                                .setOnClickListener(
                                    SubjectItemClickListener(
                                        this,
                                        viewHolder
                                    )
                                )
                            return viewHolder
                        }
                        missingId = R.id.textName
                    } else {
                        missingId = R.id.textDescription
                    }
                } else {
                    missingId = R.id.infoBlock
                }
            } else {
                missingId = R.id.imageSubject
            }
        }
        // Reached only when a lookup has failed; the message names the first missing view, for
        // example package:id/infoBlock.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
