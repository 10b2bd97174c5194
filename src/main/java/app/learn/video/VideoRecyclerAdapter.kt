/*
 * Binds Video items into a diffable RecyclerView list and turns a row tap into a callback with the
 * tapped item. Rows for videos not ready to watch get a placeholder image and are not clickable.
 * Ready rows show a check, tinted by the video's type color, when the video is learned, and they
 * load a thumbnail. Vimeo thumbnails are fetched in coroutines on the given scope and stored in
 * jobs by video id, so recycling a holder can cancel the fetch still running for its last bound
 * item.
 */
package app.learn.video

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import app.video.vimeo.VimeoLoader
import com.bumptech.glide.Glide
import com.diya.pochatok.R
import com.synoza.models.learn.Video
import kotlinx.android.synthetic.main.item_video_recycler.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoRecyclerAdapter(
    private val scope: CoroutineScope,
    private val repository: VimeoLoader,
    private val videoTypeColors: SparseIntArray,
    private val onVideoClick: (Video) -> Unit
) : DiffRecyclerAdapter<Video>(emptyList()) {

    /**
     * Thumbnail jobs keyed by video id; each rebind of an id overwrites its entry, and finished
     * jobs are not removed.
     */
    private val jobs = mutableMapOf<Int, Job>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffViewHolder<Video> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_video_recycler, parent, false)
        val holder = VideoViewHolder(view)
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the holder has no current item in this adapter, so the tap is
            // dropped instead of reaching getItem.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onVideoClick(getItem(position))
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Looks up the job by the id of the item last bound to this holder. Holders with no
        // stored job are skipped.
        (holder as? VideoViewHolder)?.boundId?.let { id ->
            jobs[id]?.let { if (!it.isCompleted) it.cancel(null) }
        }
    }

    /**
     * Rows match by id only; areContentsTheSame then uses full equality, so a change in any field
     * of the same video rebinds its row.
     */
    override fun areItemsTheSame(old: Video, new: Video) = old.id == new.id

    override fun areContentsTheSame(old: Video, new: Video) = old == new

    inner class VideoViewHolder(view: View) : DiffViewHolder<Video>(view) {
        /**
         * Read by onViewRecycled to find the job to cancel; it stays null until the holder is
         * first bound.
         */
        var boundId: Int? = null

        override fun bind(video: Video, payload: ModelWithFields<Video>?) {
            boundId = video.id
            itemView.viewIsPlaying.visibility = if (video.isLoaded) View.VISIBLE else View.INVISIBLE
            itemView.textView.text = video.name
            if (!video.readyToWatch) {
                itemView.imageCheck.visibility = View.GONE
                Glide.with(itemView).load(R.drawable.video_not_ready).into(itemView.imageThumb)
                itemView.isClickable = false
            } else {
                itemView.isClickable = true
                // Ready videos must carry a non-null learned flag, because the non-null assertion
                // throws otherwise.
                if (video.learned!!) {
                    itemView.imageCheck.visibility = View.VISIBLE
                    // SparseIntArray lookup by the video's type; a type with no entry yields 0.
                    itemView.imageCheck.imageTintList =
                        ColorStateList.valueOf(videoTypeColors[video.type])
                } else {
                    itemView.imageCheck.visibility = View.GONE
                }
                // Up to three sources write into imageThumb: the Vimeo thumbnail once its
                // coroutine resumes, then the preview url, then thumbUrl. Each later Glide into
                // call on the same view replaces the request made before it.
                video.getDetails().vimeo?.let {
                    jobs[video.id] = scope.launch {
                        val vimeoVideo = repository.getVimeoVideo(it)
                        Glide.with(itemView).load(vimeoVideo?.thumb ?: "")
                            .into(itemView.imageThumb)
                    }
                }
                video.getDetails().preview?.let {
                    Glide.with(itemView).load(it.url)
                        .into(itemView.imageThumb)
                }
                video.thumbUrl?.let {
                    Glide.with(itemView).load(it)
                        .into(itemView.imageThumb)
                }
            }
        }
    }
}
