/*
 * Shows pending homework entries in a paged RecyclerView, with one of two row layouts chosen by
 * each entry's type. getItemViewType turns the type into a layout resource ID, and
 * onCreateViewHolder takes that ID back as viewType to inflate the layout and gather its required
 * child views into a binding. Exercise rows get a click listener on every bind, and only when
 * their level, branch and deck are all open. To-do rows get one listener at creation that looks up
 * the item when tapped. Both paths end in onItemClick with the tapped entry.
 */
package homework.pending.ui

import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ExerciseItemBinding
import app.binding.TodoItemBinding
import app.helpers.AppPreferences
import app.html.format
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.learn.homeworks.HomeworkListPending
import com.synoza.models.learn.homeworks.HomeworkType
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.GlideImageView
import java.text.SimpleDateFormat
import kotlin.math.roundToInt
import pagination.PaginationAdapter

/**
 * onItemClick is public so that both click listener classes can call it with the tapped entry.
 */
class PendingHomeworkAdapter(
    dataSource: PendingDataSource, val onItemClick: (HomeworkListPending<*>) -> Unit
) : PaginationAdapter<HomeworkListPending<*>>(dataSource) {

    /**
     * The pattern gives a zero-padded day and month and a four-digit year, separated by slashes;
     * the locale is read from the language preference once, when the adapter is built.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(
        "dd/MM/yyyy", AppPreferences.language.locale
    )

    /**
     * Returns a layout resource ID as the view type, so onCreateViewHolder can match on it
     * directly; any type other than EXERCISE or HOMEWORK_TODO throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as HomeworkListPending<*>
        return when (item.type) {
            HomeworkType.EXERCISE -> R.layout.item_homework_pending_exercise
            HomeworkType.HOMEWORK_TODO -> R.layout.item_homework_pending_homework_todo
            else -> throw IllegalArgumentException("Invalid type of item: ${item.type}")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_homework_pending_exercise -> {
                // attachToRoot is false because RecyclerView attaches the row itself; each lookup
                // below throws, naming the ID, if the layout lacks that view.
                val view = inflater.inflate(
                    R.layout.item_homework_pending_exercise, parent, false
                )
                val imageLevel = requireChildView<GlideImageView>(view, R.id.imageLevel)
                val imageLock = requireChildView<ImageView>(view, R.id.imageLock)
                val textBranchName = requireChildView<CompanyFontTextView>(view, R.id.textBranchName)
                val textDate = requireChildView<CompanyFontTextView>(view, R.id.textDate)
                val textDeckName = requireChildView<CompanyFontTextView>(view, R.id.textDeckName)
                val textQuestion = requireChildView<CompanyFontTextView>(view, R.id.textQuestion)
                val textTitleBranch = requireChildView<CompanyFontTextView>(view, R.id.textTitleBranch)
                val textTitleDeck = requireChildView<CompanyFontTextView>(view, R.id.textTitleDeck)
                val binding = ExerciseItemBinding(
                    view as FrameLayout,
                    imageLevel,
                    imageLock,
                    textBranchName,
                    textDate,
                    textDeckName,
                    textQuestion,
                    textTitleBranch,
                    textTitleDeck,
                )
                ExerciseViewHolder(binding)
            }
            R.layout.item_homework_pending_homework_todo -> {
                val view = inflater.inflate(
                    R.layout.item_homework_pending_homework_todo, parent, false
                )
                // The coffee image is only required to be present
                requireChildView<ImageView>(view, R.id.imageCoffee)
                val textDate = requireChildView<CompanyFontTextView>(view, R.id.textDate)
                val textQuestion = requireChildView<CompanyFontTextView>(view, R.id.textQuestion)
                val binding = TodoItemBinding(
                    view as FrameLayout,
                    textDate,
                    textQuestion
                )
                // The listener is set once here rather than in bind and resolves the item by
                // position only when tapped, so a recycled holder reports the entry it currently
                // shows.
                val holder = TodoViewHolder(binding)
                holder.itemView.setOnClickListener(TodoItemClickListener(this, holder))
                holder
            }
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    // Looks up a view the item layout must contain and fails with its resource name otherwise
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Rows with the same id count as the same entry; equals then decides whether that entry's row
     * needs rebinding.
     */
    override fun areItemsTheSame(old: HomeworkListPending<*>, new: HomeworkListPending<*>): Boolean = old.id == new.id

    override fun areContentsTheSame(old: HomeworkListPending<*>, new: HomeworkListPending<*>): Boolean = old == new

    inner class ExerciseViewHolder(val binding: ExerciseItemBinding) :
        DiffViewHolder<Any?>(binding.root) {

        override fun bind(item: Any?, payloads: ModelWithFields<Any?>?) {
            val pending = item as HomeworkListPending<*>
            val data = pending.data as HomeworkListPending.ExerciseData
            // One closed part among level, branch and deck is enough to lock the row.
            val screenEnabled: Boolean = data.level.open && data.branch.open && data.deck.open

            val layout = binding.root
            if (screenEnabled) {
                val rippleFg = layout.foreground as RippleDrawable
                // The foreground must be a RippleDrawable with at least two layers; layer 1 is
                // hidden with alpha 0 here and shown at 153 of 255, about 60 percent, on locked
                // rows.
                rippleFg.getDrawable(1).alpha = 0
                binding.imageLock.visibility = View.GONE
                // The listener captures this entry, so it is set again on every bind to follow
                // what the recycled holder now shows.
                layout.setOnClickListener(PendingItemClickListener(this@PendingHomeworkAdapter, pending))
            } else {
                val rippleFg = layout.foreground as RippleDrawable
                rippleFg.getDrawable(1).alpha = 153f.roundToInt()
                binding.imageLock.visibility = View.VISIBLE
                layout.setOnClickListener(null)
                // Needed after clearing the listener, because setOnClickListener marks a view
                // clickable even when passed null.
                layout.isClickable = false
            }

            binding.imageLevel.loadResource(data.level.image.url, null)
            val imageFlags: Int = GlideImageView.DEFAULT_FLAG

            // Both title labels are hidden, and the question can wrap over any number of
            // start-aligned lines.
            binding.textTitleBranch.visibility = View.GONE
            binding.textTitleDeck.visibility = View.GONE
            binding.question.apply {
                gravity = Gravity.START
                setLines(Int.MAX_VALUE)
            }

            binding.branchName.text = layout.context.getText(R.string.homework_list_exercise)
            binding.question.text = data.question.text.format()
        }
    }

    inner class TodoViewHolder(val binding: TodoItemBinding) :
        DiffViewHolder<Any?>(binding.root) {

        override fun bind(item: Any?, payloads: ModelWithFields<Any?>?) {
            val pending = item as HomeworkListPending<*>
            // The date view shows a fixed to-do label string, not a formatted date.
            binding.date.text = binding.root.context.getText(R.string.homework_list_todo)
            binding.question.text = (pending.data as HomeworkListPending.HomeworkTodoData).question.text.format()
        }
    }
}
