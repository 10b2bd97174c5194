/*
 * Shows paged training history rows, each with a date, word, phrase and duration counters, and an
 * expandable nested list of branches. onCreateViewHolder wires the expand button to
 * ExpandClickListener and rotates the arrow as the section animates. bind then restores the
 * expanded state from each Training's selected flag, so recycled rows match their data. Rows are
 * matched by id and compared by equals for diffing.
 */
package app.lanvilia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import pagination.PaginationAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import util.time.formatDuration
import com.diya.pochatok.R
import com.synoza.models.trainings.Training
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.ui.training.views.TrainingCounterView
import net.cachapa.expandablelayout.ExpandableLayout
import java.text.SimpleDateFormat

class LanviLiaAdapter(dataSource: TrainingsDataSource) : PaginationAdapter<Training>(dataSource) {

    /**
     * The pattern and locale are fixed when the adapter is created, so a later language change is
     * not applied to this adapter.
     */
    val dateFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", AppPreferences.language.locale)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holderView = inflater.inflate(R.layout.item_training_history, parent, false)

        // The arrow flips with the animation: fraction 0 gives 0°, 0.5 gives 90°, and fully
        // expanded gives 180°.
        holderView.findViewById<ExpandableLayout>(R.id.expandableRecyclerBranches)
            .setOnExpansionUpdateListener { expansionFraction, state ->
                holderView.findViewById<ImageView>(R.id.buttonExpand).rotationX = expansionFraction * 180f
            }
        val holder = StatisticsViewHolder(holderView)

        val btnExpand = holderView.findViewById<ImageView>(R.id.buttonExpand)
        // The listener reads the holder's position at click time, not at creation, so it stays
        // valid when the holder is rebound.
        btnExpand.setOnClickListener(ExpandClickListener(holder))

        return holder
    }

    override fun areContentsTheSame(old: Training, new: Training): Boolean {
        return old == new
    }

    /**
     * The same id marks the same row, so a changed training is updated in place rather than
     * removed and re-added.
     */
    override fun areItemsTheSame(old: Training, new: Training): Boolean {
        return old.id == new.id
    }


    inner class StatisticsViewHolder(itemView: View) : DiffViewHolder<Training>(itemView) {

        override fun bind(item: Training, fields: ModelWithFields<Training>?) {
            // alternate the row background
            val position = adapterPosition % 2

            if (position == 0) {
                itemView.setBackgroundResource(R.color.trainings_background_even)
            } else {
                itemView.setBackgroundResource(R.color.trainings_background_odd)
            }

            itemView.findViewById<CompanyFontTextView>(R.id.textDate).text =
                dateFormat.format(item.createdAt)

            itemView.findViewById<TrainingCounterView>(R.id.counterWords).setString(item.wordsTrainedCount.toString())
            itemView.findViewById<TrainingCounterView>(R.id.counterPhrases).setString(item.phrasesTrainedCount.toString())
            itemView.findViewById<TrainingCounterView>(R.id.counterDuration).setString(formatDuration(item.duration))
            // No animation here, so a rebound row snaps straight to its stored state.
            itemView.findViewById<ExpandableLayout>(R.id.expandableRecyclerBranches).setExpanded(item.selected, false)
            if (item.selected) {
                // A recycled row may already hold a BranchesAdapter from an earlier training, so
                // it is reused instead of rebuilt.
                val adapter =
                    itemView.findViewById<RecyclerView>(R.id.recyclerBranches).adapter as BranchesAdapter?
                if (adapter == null) {
                    itemView.findViewById<RecyclerView>(R.id.recyclerBranches).adapter =
                        BranchesAdapter((getItem(adapterPosition) as Training).branches)
                } else {
                    adapter.notifyDataSetChanged()
                    adapter.items = item.branches
                }
                // This matches the final rotation set by the expansion listener.
                itemView.findViewById<ImageView>(R.id.buttonExpand).rotationX = 180f
            } else {
                itemView.findViewById<ImageView>(R.id.buttonExpand).rotationX = 0f
            }

        }
    }
}
