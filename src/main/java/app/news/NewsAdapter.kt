package app.news

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemNewsBinding
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.bumptech.glide.Glide
import com.synoza.models.News
import helpers.AppEvents

/**
 * The pages of NewsPopup: each news with its image, name and text. Starts empty; the news arrive
 * through updateItems. A news shown is read from then on.
 */
class NewsAdapter : DiffRecyclerAdapter<News>(emptyList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** Public, so NewsPopup can read the news of the page on screen. */
    public override fun getItem(position: Int): News = super.getItem(position)

    override fun areItemsTheSame(oldItem: News, newItem: News): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: News, newItem: News): Boolean = oldItem == newItem

    class NewsViewHolder(private val binding: ItemNewsBinding) : DiffViewHolder<News>(binding.root) {
        override fun bind(item: News, diff: ModelWithFields<News>?) {
            binding.textTitle.text = item.name
            binding.textContent.text = item.content
            Glide.with(binding.imageNews).load(item.image.url).into(binding.imageNews)
            AppEvents.markNewsRead(item)
        }
    }
}
