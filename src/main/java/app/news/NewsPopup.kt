/*
 * Shows news as a snapping, paged list with a page indicator, fed by a view model that starts
 * loading when it is created. Small provider objects build that view model so that the fragment
 * itself is its owner, store, extras source and factory source. For each view, the first drawData
 * wires the adapter, snap helper and indicator, and onDestroyView undoes that wiring. The go
 * button closes the popup with a NewsOpenAction for the first visible news.
 */
package app.news

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import binding.PopupNewsBinding
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.models.News
import com.synoza.views.ExceptionLoadingView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import extensions.viewBinding as viewBindingLazy
import ui.popups.PopupFragment

class NewsPopup : PopupFragment<List<News>>(R.layout.popup_news, true, true) {

    /**
     * Each provider is a plain function object; together they give createViewModelLazy the same
     * store, extras and factory the fragment itself supplies.
     */
    private class FragmentProvider(
        private val fragment: Fragment
    ) : () -> Fragment {
        override fun invoke() = fragment
    }

    private class ViewModelOwnerProvider(
        private val provider: () -> Fragment
    ) : () -> ViewModelStoreOwner {
        override fun invoke() = provider()
    }

    private class ViewModelStoreProvider(
        private val owner: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelStore {
        override fun invoke() = owner.value.viewModelStore
    }

    private class CreationExtrasProvider(
        private val owner: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        /**
         * Falls back to empty extras when the owner has no default factory; here the owner is a
         * Fragment, which has one, so its default extras are used.
         */
        override fun invoke() =
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }

    private class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }

    /**
     * Shared by the store, extras and factory producers so all three resolve the same owner; NONE
     * skips locking.
     */
    private val viewModelOwner = lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = ViewModelOwnerProvider(
            provider = FragmentProvider(
                fragment = this
            )
        )
    )

    private val newsViewModel: NewsPopupViewModel by createViewModelLazy(
        viewModelClass = NewsPopupViewModel::class,
        storeProducer = ViewModelStoreProvider(
            owner = viewModelOwner
        ),
        extrasProducer = CreationExtrasProvider(
            owner = viewModelOwner
        ),
        factoryProducer = ViewModelFactoryProvider(
            fragment = this,
            owner = viewModelOwner
        )
    )

    private val binding by viewBindingLazy(PopupNewsBinding::bind)

    /**
     * Read once, on first use; with no arguments it throws, and Bundle.getInt gives 0 when
     * arguments exist without the key.
     */
    private val scrollToNewsId: Int by lazy {
        arguments?.getInt(KEY_SCROLL_TO_NEWS_ID) ?: throw IllegalArgumentException(
            "the argument $KEY_SCROLL_TO_NEWS_ID is not present or has null value"
        )
    }

    private val indicatorConfig = GravitySnapHelper(Gravity.CENTER, true, null)
    private val adapter = lazy { NewsAdapter() }
    /**
     * Kept so that the indicator's observer can be unregistered from the adapter, which lives
     * longer than the view.
     */
    private var indicatorObserver: RecyclerView.AdapterDataObserver? = null

    companion object Factory {
        private const val KEY_SCROLL_TO_NEWS_ID = "SCROLL_TO_NEWS_ID"

        fun newInstance(mission3Activity: Int) = NewsPopup().apply {
            arguments = bundleOf(KEY_SCROLL_TO_NEWS_ID to mission3Activity)
        }
    }

    private class GoButtonClickListener(
        private val owner: NewsPopup
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val layoutManager = owner.binding.recyclerNews.layoutManager
            if (layoutManager != null) {
                val newsAdapter = owner.adapter.value
                val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // -1 means no item is currently visible
                val news = if (position != -1) newsAdapter.getItem(position) else null
                owner.animateClose(NewsOpenAction(news, owner))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The snap helper and the adapter are fields that survive the view, so detaching here
        // stops them holding the old RecyclerView and indicator; the next view wires them again in
        // drawData.
        indicatorConfig.attachToRecyclerView(null)
        indicatorObserver?.let { adapter.value.unregisterAdapterDataObserver(it) }
        indicatorObserver = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            buttonClose.setOnClickListener {
                animateClose(null)
            }
        }
        collectDataViewModel(viewModel = newsViewModel)
    }

    override suspend fun drawData(
        oldData: List<News>?,
        newData: List<News>
    ) {
        super.drawData(oldData, newData)
        // A null adapter marks the first draw for this view, so the wiring runs once per view
        // rather than on every data update.
        if (binding.recyclerNews.adapter == null) {
            binding.recyclerNews.adapter = adapter.value
            binding.recyclerNews.itemAnimator = null
            indicatorConfig.attachToRecyclerView(binding.recyclerNews)
            binding.newsIndicator.attachToRecyclerView(binding.recyclerNews, indicatorConfig)
            adapter.value.registerAdapterDataObserver(
                binding.newsIndicator.adapterDataObserver.also { indicatorObserver = it }
            )
        }
        // Items are updated before scrolling so that the target position exists in the adapter.
        adapter.value.updateItems(newData)
        // The first draw opens the list at the news named by the arguments; -1 (or an id not in
        // the list) keeps the first page.
        if (oldData == null) newData.indexOfFirst { it.id == scrollToNewsId }.let { if (it > 0) binding.recyclerNews.scrollToPosition(it) }
        // The delayed transition must begin before the visibility changes below so that they
        // animate over 200 ms.
        if (isDataReadyAndStarted()) binding.root.let { scene ->
            TransitionManager.beginDelayedTransition(scene, AutoTransition().apply { setDuration(200L) })
        }
        if (newData.isEmpty()) {
            binding.run {
                textNoNews.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the list's space in the layout while the
                // no-news text shows.
                recyclerNews.visibility = View.INVISIBLE
                newsFrame.setBackgroundResource(R.drawable.white_ripple_rounded_corners_top_rectangle_15dp)
            }
        } else {
            binding.run {
                textNoNews.visibility = View.GONE
                recyclerNews.visibility = View.VISIBLE
            }
        }
        binding.run {
            // Reattached on every draw; the listener reads the visible item at click time, so it
            // never holds stale news.
            buttonGo.setOnClickListener(GoButtonClickListener(owner = this@NewsPopup))
        }
    }

    override val viewModel get() = newsViewModel

    /**
     * Uses the same 200 ms transition as drawData before showing the error in the loading view.
     */
    override suspend fun showLoadError(exception: ApiException?) {
        if (isDataReadyAndStarted()) {
            binding.root.let { scene ->
                TransitionManager.beginDelayedTransition(scene, AutoTransition().apply { setDuration(200L) })
            }
        }
        ExceptionLoadingView.showError(binding.dataExceptionLoadingView, exception, 6)
    }

}
