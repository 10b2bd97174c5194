/*
 * Shows PDF pages in a RecyclerView and lists them lazily. The list starts with page 0, and each
 * time the last listed page renders, the next index is appended until the page count from
 * PdfPageSource is reached. Each bind launches a Main-thread coroutine that renders at the
 * RecyclerView's width. Detaching cancels that scope and drops the view reference, and attaching
 * again creates a fresh scope. Every page view shares one touch listener.
 */
package ui.learn

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PdfPageBinding
import app.util2.ItemAdapter
import app.util2.ItemViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import dialogs.PdfDialog
import dialogs.PdfPageSource

class PdfAdapter(pdfCustomRenderer: PdfDialog) : ItemAdapter<Any>() {
    private val pdfRenderer : PdfPageSource = pdfCustomRenderer
    private var recyclerView : RecyclerView? = null
    /**
     * SupervisorJob keeps one failed render from cancelling the other pages' renders.
     */
    private var renderScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Pages are only ever appended as last index plus one, so position n always holds page n.
     */
    private val pageIndexes = arrayListOf(0)
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = PdfTouchListener()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {

        val inflater = LayoutInflater.from(parent.context)
        val binding = PdfPageBinding.inflate(inflater, parent)

        return PdfPageViewHolder(binding)
    }

    override fun getItemCount() = pageIndexes.size

    inner class PdfPageViewHolder(private val binding: PdfPageBinding) :
        ItemViewHolder<Any>(binding.root) {

        init {
            binding.root.setOnTouchListener(touchListener)
        }
        override fun bind(item: Any) {
            item as Int

            // Each bind starts its own Main-thread coroutine in the adapter's scope, which ends on detach.
            renderScope.launch {

                // A null bitmap leaves the view unchanged and also stops the list from growing
                // past this page.
                pdfRenderer.renderPage(item, recyclerView!!.width)?.let {
                    binding.root.setImageBitmap(it)
                    // Once the last listed page has rendered, append the next one until all pages are listed
                    if(pageIndexes.size != pdfRenderer.getPageCount() && item == pageIndexes.size - 1) {
                        pageIndexes.add(item + 1)
                        // For example, with [0, 1] listed in a 5-page document, rendering page 1
                        // appends 2 and reports one insert at position 2.
                        notifyItemRangeInserted(pageIndexes.size - 1, 1)
                    }
                }
            }
        }
    }

    override fun getItem(position: Int) = pageIndexes[position]

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // A cancelled scope cannot launch new coroutines, so after a detach a new one is needed.
        if (!renderScope.isActive) renderScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        renderScope.cancel()
        this.recyclerView = null
    }
}
