/*
 * Shows leaders as RecyclerView rows whose rank, medal and background stripe come from each row's
 * layout position. DiffRecyclerAdapter computes list diffs and hands the result to
 * applyDiffResult, which dispatches it through AdapterUpdateCallback so that moved ranges are
 * rebound and ranks stay current. Each row shows the leader's name and highlights the current
 * user's own row. It calls onLeaderClick when clicked if clickable was set before binding.
 */
package app.leaders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.Leader
import com.synoza.ui.company_custom_elements.CompanyColorImageView
import com.synoza.ui.company_custom_elements.CompanyColorTextView
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class LeadersAdapter(val onLeaderClick: (Leader) -> Unit) : DiffRecyclerAdapter<Leader>(emptyList()) {
    /**
     * Checked at each bind, and only rows bound while it is true get a click listener.
     */
    var clickable: Boolean = false
    /**
     * Medal drawables for the first three ranks, indexed by zero-based position.
     */
    val medalIcons = listOf(
            R.drawable.ic_leader_1,
            R.drawable.ic_leader_2,
            R.drawable.ic_leader_3
    )

    /**
     * Read from preferences on the first bind and then kept for the adapter's lifetime.
     */
    private val currentUserId by lazy {
        AppPreferences.userId
    }

    /**
     * Always true here, so bind hides points, shows the info button and prints ranks as numbers
     * instead of medals.
     */
    val compact  = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_leader, parent, false)
        return LeaderViewHolder(itemView)
    }

    override fun areItemsTheSame(old: Leader, new: Leader) = old.id == new.id
    override fun areContentsTheSame(old: Leader, new: Leader) = old == new

    private val listUpdateCallback: ListUpdateCallback = AdapterUpdateCallback(this)

    /**
     * Going through AdapterUpdateCallback rather than the adapter directly makes moves also rebind
     * the rows in between.
     */
    override fun applyDiffResult(diffResult: DiffUtil.DiffResult):Unit {
        diffResult.dispatchUpdatesTo(listUpdateCallback)
    }

    inner class LeaderViewHolder(view: View) : DiffViewHolder<Leader>(view) {
        override fun bind(leader: Leader, model: ModelWithFields<Leader>?): Unit {
            // Rank text, medal and stripe all derive from this position, so position 0 shows "1".
            val position = layoutPosition
            itemView.findViewById<View>(R.id.textPoints).isVisible = !compact
            //Position
            if(position < medalIcons.size && !compact){

                itemView.findViewById<View>(R.id.imagePosition).isVisible = true
                itemView.findViewById<View>(R.id.textPosition).visibility = View.INVISIBLE

                itemView.findViewById<CompanyColorImageView>(R.id.imagePosition)
                    .setImageResource(medalIcons[position])
            }else{
                itemView.findViewById<View>(R.id.imagePosition).visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.textPosition).isVisible = true
                itemView.findViewById<CompanyColorTextView>(R.id.textPosition)
                        .text = "${position + 1}"
            }

            // Background
            if(leader.id == null || leader.id != currentUserId){
                // Reached for other users' rows and for any leader with a null id; even positions
                // get one colour, odd the other.
                if (position % 2 == 0)
                    itemView.setBackgroundResource(R.color.leaders_background_even)
                else
                    itemView.setBackgroundResource(R.color.leaders_background_odd)
            }else{
                itemView.setBackgroundResource(R.color.leader_item_self)
            }

            itemView.findViewById<CompanyFontTextView>(R.id.textName).text = leader.name

            if(clickable)
                itemView.setOnClickListener {
                    onLeaderClick(leader)
                }

            if(!compact) {
                itemView.findViewById<TextView>(R.id.textTime).text = itemView
                    .context
                    .run {
                        // Missing time counts as zero; 50 hours passes 2 days and 2 hours to the
                        // days string, while 20 hours uses the hours string.
                        val hours = leader.spendTime ?: 0
                        when {
                            hours / 24 > 0 -> {
                                getString(R.string.leaders_column_spend_time_days, hours / 24, hours % 24)
                            }
                            else -> {
                                getString(R.string.leaders_column_spend_time, hours)
                            }
                        }
                    }
                itemView.findViewById<CompanyColorTextView>(R.id.textPoints).text = "${leader.points}"

            }else{
                itemView.findViewById<View>(R.id.buttonInfo).isVisible = true
            }
        }
    }
}
