/*
 * Shows paged homework entries in a RecyclerView, fed by a HomeworkListDataSource through
 * PaginationAdapter. onCreateViewHolder inflates each row and attaches a HomeworkClickListener,
 * which calls the onItemClick callback passed to the constructor. ViewHolder.bind styles each row
 * by its unwatched flag, fills the question text for exercise and to-do payloads, and colours the
 * status from the item's status resources. All holders share one date formatter through the inner
 * class.
 */
package homework.list.done

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import app.text.HomeworkManager
import app.ui.util.setTint
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import extensions.fontResource
import com.diya.pochatok.R
import com.synoza.databinding.ItemHomeworkBinding
import com.synoza.models.learn.homeworks.HomeworkList
import java.text.SimpleDateFormat
import pagination.PaginationAdapter

class HomeworkListAdapter(
    dataSource: HomeworkListDataSource,
    val onItemClick: (HomeworkList<HomeworkList.Payload>) -> Unit
) : PaginationAdapter<HomeworkList<HomeworkList.Payload>>(dataSource) {

    /**
     * The locale is read once, when the adapter is built, so a later language change only reaches
     * adapters created afterwards.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", AppPreferences.language.locale)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHomeworkBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_homework, parent, false)
        )
        val viewHolder = ViewHolder(binding)
        // The listener looks up the position when the row is tapped rather than when it is bound,
        // so recycled holders need no new listener.
        binding.root.setOnClickListener(HomeworkClickListener(this, viewHolder))
        return viewHolder
    }

    override fun areItemsTheSame(
        oldItem: HomeworkList<HomeworkList.Payload>,
        newItem: HomeworkList<HomeworkList.Payload>
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: HomeworkList<HomeworkList.Payload>,
        newItem: HomeworkList<HomeworkList.Payload>
    ): Boolean = oldItem.id == newItem.id

    inner class ViewHolder(
            private val binding: ItemHomeworkBinding
    ) : DiffViewHolder<HomeworkList<HomeworkList.Payload>>(binding.root) {

        override fun bind(item: HomeworkList<HomeworkList.Payload>, fields: ModelWithFields<HomeworkList<HomeworkList.Payload>>?) {
            // The font is looked up from the companyFont preference on every bind, and is paired
            // below with a bold or normal style.
            val typeface = ResourcesCompat.getFont(
                binding.root.context,
                AppPreferences.companyFont.fontResource
            )
            // These three values are set in both branches below: the first holds a View visibility
            // constant, the second a Typeface style and the third a resolved colour int.
            val homeworkStateDrawable: Int
            val homeworkFeedbackVisibility: Int
            val homeworkContentTypeface: Int

            // Unwatched rows get the unwatched background, a visible "new" label, bold question
            // text and the unwatched date colour. Other rows get the pending background, an
            // invisible label that still takes up space, normal text and the regular date colour.
            if (item.unwatched) {
                binding.root.setBackgroundResource(R.drawable.item_homework_background_unwatched)
                homeworkStateDrawable = View.VISIBLE
                homeworkFeedbackVisibility = Typeface.BOLD
                homeworkContentTypeface = ContextCompat.getColor(
                    binding.root.context,
                    R.color.homework_text_date_unwatched
                )
            } else {
                binding.root.setBackgroundResource(R.drawable.item_homework_pending_background)
                homeworkStateDrawable = View.INVISIBLE
                homeworkFeedbackVisibility = Typeface.NORMAL
                homeworkContentTypeface = ContextCompat.getColor(
                    binding.root.context,
                    R.color.homework_text_date
                )
            }
            with(binding.textNew) {
                visibility = homeworkStateDrawable
            }
            binding.textQuestion.setTypeface(typeface, homeworkFeedbackVisibility)
            binding.textDate.setTextColor(homeworkContentTypeface)

            val homeworkData = item.data
            // Exercise and to-do payloads are drawn the same way: HomeworkManager supplies a
            // question label shown over three lines, and the branch and deck titles are hidden.
            if (homeworkData is HomeworkList.ExerciseData) {
                binding.textQuestion.text = HomeworkManager.getQuestionType(homeworkData.question)
                binding.textTitleBranch.visibility = View.GONE
                binding.textTitleDeck.visibility = View.GONE
                binding.textQuestion.setLines(3)
            } else if (homeworkData is HomeworkList.HomeworkTodoData) {
                binding.textQuestion.text = HomeworkManager.getQuestionType(homeworkData.question)
                binding.textTitleBranch.visibility = View.GONE
                binding.textTitleDeck.visibility = View.GONE
                binding.textQuestion.setLines(3)
            }
            // The date shows day, month and four-digit year, separated by slashes.
            binding.textDate.setText(this@HomeworkListAdapter.dateFormat.format(item.updatedAt))

            val homeworkStatus = item.status
            // One status value supplies both the label text and its colour, and the same colour
            // also tints the status indicator view.
            binding.textStatus.setText(homeworkStatus.textRes)
            binding.textStatus.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    homeworkStatus.colorRes
                )
            )
            binding.viewStatusColor.setTint(
                ContextCompat.getColor(
                    binding.root.context,
                    homeworkStatus.colorRes
                )
            )
        }


    }
}
