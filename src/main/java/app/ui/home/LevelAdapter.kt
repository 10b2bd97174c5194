/*
 * Shows levels in a RecyclerView as square tiles, diffing by id and rebinding only when selection,
 * image, name or open state differ. Each holder gets one LevelClickListener at creation, which
 * reads the position at click time and hands the level to onLevelClick. The hideLocked flag,
 * changed through setUsable, decides whether open levels hide their lock icon, and changing it
 * forces every row to rebind.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.databinding.ItemLevelBinding
import com.synoza.models.Level
import com.synoza.ui.main.tabs.home.LevelClickHandler

class LevelAdapter(
    val onLevelClick: LevelClickHandler,
    private var hideLocked: Boolean
) : DiffRecyclerAdapter<Level>(emptyList()) {

    var animate = false

    override fun areItemsTheSame(old: Level, new: Level): Boolean = old.id == new.id
    override fun areContentsTheSame(old: Level, new: Level): Boolean = old.selected == new.selected
            && old.image == new.image
            && old.name == new.name
            && old.open == new.open

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val lp = binding.root.layoutParams as ViewGroup.LayoutParams
        // Each tile's side is the parent's measured width divided by 3.5, so a 700 px wide parent
        // gives 200 by 200 tiles.
        lp.height = (parent.measuredWidth.toFloat() / 3.5f).toInt()
        lp.width = lp.height
        binding.root.layoutParams = lp
        val holder = LevelViewHolder(binding)
        holder.itemView.setOnClickListener(LevelClickListener(this, holder))
        return holder
    }

    inner class LevelViewHolder(
        private val binding: ItemLevelBinding
    ) : DiffViewHolder<Level>(binding.root) {

        override fun bind(item: Level, payloads: ModelWithFields<Level>?) {
            val level = item
            binding.textName.text = level.name
            with(binding.imageLevel) {
                loadResource(level.image.url, null)
                if (level.selected) alpha = 1f
                else alpha = 0.3f
            }
            with(binding.imageLock) {
                if (level.selected) alpha = 1f
                else alpha = 0.3f
                // The lock is hidden only when the level is open and hideLocked is set; otherwise
                // it shows, dimmed to 0.3 alpha like the image when unselected.
                visibility = if (level.open && hideLocked) View.GONE else View.VISIBLE
            }
        }
    }

    fun setUsable(usable: Boolean) {
        // Skips the full rebind when the flag is unchanged.
        if (hideLocked == usable) return
        hideLocked = usable
        notifyLevelsChanged()
    }

    fun notifyLevelsChanged() = notifyItemRangeChanged(0, itemCount)
}
