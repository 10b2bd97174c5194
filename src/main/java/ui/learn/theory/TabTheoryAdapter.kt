/*
 * Lists a theory tab in a RecyclerView. Position 0 is a WebView holding the theory HTML plus an
 * audio script, and every later position shows one PDF page rendered by the view model. Pages load
 * lazily: once the last known page renders, the next page index is appended, until the renderer's
 * page count is reached. recalcPages resets the list to one page, or none if there is no renderer,
 * and runs at construction. Page width comes from the RecyclerView stored when the adapter is
 * attached.
 */
package ui.learn.theory

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.synoza.views.MyTouchImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val webView = itemView.findViewById<WebView>(R.id.webView)
}

class TabTheoryAdapter(private val scope: CoroutineScope, private val viewModel: TabTheoryFragmentViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position 0 alone gets the audio type, so the text item shows even when there are no PDF
     * pages.
     */
    private val VIEW_TYPE_AUDIO = 0
    private val VIEW_TYPE_PDF = 1
    /**
     * offset is 1: it shifts PDF pages past the text item (the theory's text with its audio
     * items) at position 0.
     */
    private var offset = 0


    /**
     * Page indices in display order. They stay 0 to n-1 because pages are only appended one past
     * the last.
     */
    private val pages = ArrayList<Int>()

    var recyclerView: RecyclerView? = null

    init {
        recalcPages()
    }

    inner class PdfPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<MyTouchImageView>(R.id.image)
        fun bind(pageIndex: Int) {
            scope.launch {
                // A null render leaves the image unchanged and adds no next page.
                val bitmap = viewModel.renderPdfPage(pageIndex, recyclerView!!.width) ?: return@launch
                image.setImageBitmap(bitmap)
                // Логика подгрузки следующих страниц
                if(pages.size != (viewModel.renderer?.pageCount ?: 0) && pageIndex == pages.size - 1) {
                    pages.add(pageIndex + 1)
                    notifyItemRangeInserted(offset + pages.size - 1, 1)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return offset + pages.size
    }

    override fun getItemViewType(position: Int): Int {

        return if (position == 0) VIEW_TYPE_AUDIO else VIEW_TYPE_PDF
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_AUDIO) {
            AudioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_theory_audio, parent, false))
        } else {
            PdfPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_theory_pdf, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioViewHolder) {
            holder.webView.settings.javaScriptEnabled = true
            // The HTML and the script from the string resource are joined into one document,
            // loaded with no base URL.
            val page = viewModel.getHtml() + holder.itemView.context.getString(R.string.theory_audio_script)
            holder.webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
        }
        if (holder is PdfPageViewHolder) {
            // Adapter position 1 maps to PDF page 0.
            holder.bind(position - offset)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun recalcPages() {
        offset = 1
        pages.clear()
        // Without a renderer, only the text item shows.
        viewModel.renderer?.let {
            pages.add(0)
        }
        // A full refresh is used because the item count may change completely.
        notifyDataSetChanged()
    }

}
