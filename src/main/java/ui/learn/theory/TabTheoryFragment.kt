/*
 * Hosts the theory tab. When the view model delivers its HTML and renderer pair, drawData gives
 * the recycler a fresh TabTheoryAdapter and, on the first load, scrolls to the top. The adapter
 * reads the renderer and HTML from the view model rather than from the delivered pair. onPause and
 * onResume call page functions in the WebView at position 0 to pause and resume its audio.
 * Collection of the view model starts in onViewCreated.
 */
package ui.learn.theory

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.data.DataViewModel
import extensions.viewBinding
import com.diya.pochatok.R
import com.synoza.databinding.FragmentTabTheoryBinding
import ui.deck.LearnFragment

class TabTheoryFragment : LearnFragment<Pair<String, PdfRenderer?>>(R.layout.fragment_tab_theory) {
    companion object {
        /**
         * drawData scrolls to the top only while loadCount equals this value.
         */
        const val INITIAL_STATE = 0
    }
    override val viewModel: TabTheoryFragmentViewModel by viewModels()
    private val binding by viewBinding(FragmentTabTheoryBinding::bind)
    override suspend fun drawData(oldData: Pair<String, PdfRenderer?>?, newData: Pair<String, PdfRenderer?>) {
        super.drawData(oldData, newData)
        // Each draw replaces the adapter, so page state built by an earlier adapter is dropped.
        adapter = TabTheoryAdapter(viewLifecycleOwner.lifecycleScope, viewModel)
        binding.recycler.adapter = adapter

        if (loadCount == INITIAL_STATE) {
            loadInitialData()
        }
    }

    /**
     * Returns the same view model, typed only as DataViewModel<*>.
     */
    val viewModelHeader: DataViewModel<*>
        get() = viewModel

    private var adapter: TabTheoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        prepareContent()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // If the text item at position 0 isn't currently bound, no holder is found and nothing is
        // called.
        when (val vh = adapter?.recyclerView?.findViewHolderForAdapterPosition(0)) {
            is AudioViewHolder -> {
                // The script's result is ignored.
                vh.webView.evaluateJavascript("pauseCurrentAudio()", null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        when (val vh = adapter?.recyclerView?.findViewHolderForAdapterPosition(0)) {
            is AudioViewHolder -> {
                vh.webView.evaluateJavascript("resumeCurrentAudio()", null)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectDataViewModel(viewModel)
        binding.layoutContent.setOnRefreshListener { }
    }

    override val screenName: String  get() = "LearnTheoryTab"

    /** A new view is drawn with a new adapter: the one kept belongs to the view that went. */
    private fun prepareContent() {
        adapter = null
    }

    /** The first draw of a view starts at the theory's text. */
    private fun loadInitialData() {
        binding.recycler.scrollToPosition(0)
    }


}
