/*
 * Shows a subject's dictionary: learned counts, a word list, letter/branch/deck filter headers and
 * a search box. onViewCreated creates the filters if needed, registers the three header views,
 * sets up both recycler views and the search watcher, subscribes to the view model, and starts
 * loading once layout has finished. Each emitted Data reaches drawData, which updates the counts
 * and hands the flattened words and the current filters to the words adapter. The `filters` object
 * is shared mutable state read by drawData, the header and font updates and the search watcher.
 * selectedItem is compared against clicked filter items, and clearSelection fades out and empties
 * the filter list before running any follow-up action.
 */
package com.synoza.ui.main.tabs.dictionary

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.diya.pochatok.R
import com.synoza.databinding.FragmentDictionaryTabBinding
import com.synoza.models.SubjectType
import com.synoza.models.wordList.WordListWord
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.utils.itemanimators.MySlideInOutTopAnimator
import ui.base.DataFragment
import app.dictionary.DrawWordsCoroutine
import app.dictionary.FilterFirstClickListener
import app.dictionary.FilterItem
import app.dictionary.FilterSecondClickListener
import app.dictionary.FilterSelectionAction
import app.dictionary.FilterThirdClickListener
import app.dictionary.SearchProgressVisibility
import app.dictionary.updateSearchText
import app.dictionary.WordFilterAdapter
import app.dictionary.WordsAdapter
import extensions.launchOnLifecycle as launchIn
import common.FragmentBindingUtils.getFontResource as typefaceFor
import extensions.viewBinding
import helpers.Alphabets
import app.util2.TextNormalizer
import listeners.LanguageSwitchListener
import app.common.LearnScreenAction
import app.helpers.AppPreferences
import androidx.transition.Slide as SlideTransition
import app.ui.util.FragmentUtils
import app.ui.util.fadeOut
import app.ui.util.TextViewUtils.setFontResource
import extensions.launchOnViewLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Locale

class DictionaryTabFragment : DataFragment<DictionaryTabViewModel.Data>(R.layout.fragment_dictionary_tab) {

    override val viewModel by viewModels<DictionaryTabViewModel>()

    /**
     * Assigned in onViewCreated only when not yet initialized, so it outlives view recreation
     * while the fragment instance lives; reading it before the first onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filters: WordsFilters

    /**
     * Converts sp to pixels through scaledDensity, e.g. 13 sp at a scaledDensity of 2.0 gives 26
     * px; the lazy needs an attached activity on first use.
     */
    val smallTextSize by lazy { 13f * requireActivity().resources.displayMetrics.scaledDensity }
    val largeTextSize by lazy { 20f * requireActivity().resources.displayMetrics.scaledDensity }

    val wordsAdapter: WordsAdapter by lazy {
        WordsAdapter(OnWordClick(this))
    }

    /**
     * Compared by identity (===) in onFilterItemClick, so tapping the same instance again counts
     * as deselecting it.
     */
    var selectedItem: WordsFiltersItem? = null

    val filterAdapter: WordFilterAdapter by lazy {
        WordFilterAdapter(OnFilterItemClick(this))
    }

    /**
     * The previous search is cancelled on every text change, so a search started by an older query
     * is stopped.
     */
    var searchJob : Job? = null

    /**
     * Order must match the viewIndex values from createDefaultFilters (0 A–Z, 1 branches, 2
     * decks), because updateFilterHeaders indexes this list by viewIndex.
     */
    val filterViews = ArrayList<View>()

    /**
     * Separate from `filters`; buildFilterItems reads only its A–Z name and value, so that item
     * keeps its defaults whatever the user has chosen.
     */
    val defaultFilters by lazy {
        createDefaultFilters()
    }

    override suspend fun drawData(prev: DictionaryTabViewModel.Data?, curr: DictionaryTabViewModel.Data) {
        super.drawData(prev, curr)

        val subject = curr.userInfo.subject
        val isGeneralSubject = subject.subjectType == SubjectType.GENERAL

        // Runs once per fresh load; for a general subject the language switch is hidden but left
        // checked, so languageCode and the search locale both resolve to the source language.
        if (loadCount == 0) {
            if (isGeneralSubject) {
                binding.switchLang.isVisible = false
                binding.textSource.isVisible = false
                binding.textTranslation.isVisible = false

                binding.switchLang.isChecked = true
            } else {
                binding.switchLang.setOnCheckedChangeListener(
                    LanguageSwitchListener(
                        this
                    )
                )
                // Upper-cased with the subject's own locale, so locale-specific case rules apply
                // to each label.
                binding.textSource.text =
                    subject.wordsSource.language.uppercase(subject.sourceLocale)
                binding.textTranslation.text =
                    subject.wordsTranslation.language.uppercase(subject.translationLocale)
            }

            // if general subject then wordsSource used by default
            if (isGeneralSubject) {
                filters.filterBySource = true
            }

            wordsAdapter.subject = subject
            // The delayed call scheduled in onViewCreated also starts the transition after 500 ms,
            // so whichever happens first shows the screen.
            startPostponedEnterTransition()
        }
        // The first draw sets the counts directly; later draws wrap the same updates in a delayed
        // transition so the changed count views fade and slide.
        if (prev == null) {
            if (isGeneralSubject) {
                binding.textCountTheses.text = curr.counts.words.learnedCount.toString()
            } else {
                binding.textCountPhrases.text = curr.counts.phrases.learnedCount.toString()
                binding.textCountWords.text = curr.counts.words.learnedCount.toString()
            }
        } else {
            val parent = requireView() as ViewGroup
            TransitionManager.beginDelayedTransition(
                parent,
                TransitionSet()
                    .addTransition(Fade())
                    .addTransition(SlideTransition().apply { slideEdge = 3 })
                    .setDuration(200L)
                    .addTarget(binding.textCountPhrases)
                    .addTarget(binding.textCountPhrasesTitle)
                    .addTarget(binding.textCountWords)
                    .addTarget(binding.textCountWordsTitle)
            )

            if (isGeneralSubject) {
                binding.textCountTheses.text = curr.counts.words.learnedCount.toString()
            } else {
                binding.textCountPhrases.text = curr.counts.phrases.learnedCount.toString()
                binding.textCountWords.text = curr.counts.words.learnedCount.toString()
            }
        }

        if (isGeneralSubject) {
            // getQuantityString picks the plural form from the count, so a count of 1 and a count
            // of 5 can yield differently worded titles.
            binding.textCountThesesTitle.text = resources.getQuantityString(
                R.plurals.words_learned_theses,
                curr.counts.words.learnedCount
            )
        } else {
            binding.textCountPhrasesTitle.text = resources.getQuantityString(
                R.plurals.words_learned_phrases,
                curr.counts.phrases.learnedCount
            )
            binding.textCountWordsTitle.text = resources.getQuantityString(
                R.plurals.words_learned_words,
                curr.counts.words.learnedCount
            )
        }

        // Passed to DrawWordsCoroutine so the completion step can tell a refresh from the first
        // draw.
        val isRefreshing = loadCount > 0

        // Flattens branches, then decks, into one list, keeping branch order first and deck order
        // within each branch.
        val words = curr.words.flatMap { branch ->
            branch.decks.flatMap { deck -> deck.words }
        }

        // Filtering runs in the view lifecycle scope, so it stops with the view; onDone builds a
        // DrawWordsCoroutine from isRefreshing and this fragment.
        wordsAdapter.updateWordsAsync(
            list = words,
            filters = filters,
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            onDone = {
                DrawWordsCoroutine(
                    isRefreshing,
                    this
                )
            }
        )
    }

    /**
     * Gives helper classes that receive this fragment, such as the filter listeners, access to the
     * binding.
     */
    fun binding() : FragmentDictionaryTabBinding {
        return binding
    }

    val binding by viewBinding(FragmentDictionaryTabBinding::bind)

    fun onFilterItemClick(item: WordsFiltersItem) {
        val words = data?.words

        // Ignored until data with at least one word exists; the same item again closes the list
        // and clears the selection, another item first clears the current one and then runs
        // FilterSelectionAction.
        if (!words.isNullOrEmpty()) {
            if (selectedItem === item) {
                clearSelection(null)
                selectedItem = null
            } else {
                clearSelection(FilterSelectionAction(
                    this,
                    item
                ))
            }
        }
    }

    /**
     * Returns an empty string before any data arrives; a checked switch selects the source
     * language, otherwise the translation language.
     */
    fun languageCode(): String {
        val data = data ?: return ""
        val userInfo = data.userInfo
        val isLanguageSource = binding().switchLang.isChecked
        return if (isLanguageSource) {
            userInfo.subject.wordsSource.language
        } else {
            userInfo.subject.wordsTranslation.language
        }
    }

    fun buildFilterItems(languageCode : String) : List<FilterItem> {
        // Arabic letters get the larger size; the A–Z entry always uses the small size.
        val textSize = if (languageCode == "ar") largeTextSize else smallTextSize

        // A-Z
        val filterItems = listOf(
            FilterItem(
                defaultFilters.az.name,
                defaultFilters.az.value,
                smallTextSize,
            )
        )

        // Alphabet
        val alphabet = when (languageCode) {
            "uk" -> {
                Alphabets.ukrainian
            }

            "ru" -> {
                Alphabets.russian
            }

            "ar" -> {
                Alphabets.arabic
            }

            "fr" -> {
                Alphabets.french
            }

            else -> {
                // Any other code, including the empty string from languageCode, falls back to the
                // English alphabet.
                Alphabets.english
            }
        }
        val letterItems = alphabet.map { letter ->
            FilterItem(
                letter.toString().uppercase(Locale.ROOT),
                letter.toString(),
                textSize
            )
        }

        // Letters come first and the A–Z entry is appended last, e.g. "fr" yields the French
        // letters followed by the A–Z item.
        return letterItems + filterItems
    }

    fun createDefaultFilters(): WordsFilters {
        // The first numbers are view indexes into filterViews; "all" means no letter filter, and
        // an empty value means no branch or deck is chosen.
        return WordsFilters(
            WordsFiltersItem(0, getString(R.string.words_filter_az), "all"),
            WordsFiltersItem(1, getString(R.string.words_filter_branches), ""),
            WordsFiltersItem(2, getString(R.string.words_filter_decks), "")
        )
    }

    override val screenName = "DictionaryTab"

    fun openWord(word: WordListWord) {
        val deckId = word.deckId
        val bundle = bundleOf("ARG_START_WORD_ID" to word.id)
        // Opens the learn screen for the word's deck, passing the word id so it starts at that
        // word.
        navController.navigate(LearnScreenAction(deckId, bundle, "WORDS"))
    }

    override val shouldApplyInsets = true

    override fun navigateBack() {
        // Back first closes an open filter selection and only navigates away when nothing is
        // selected.
        if (selectedItem != null) {
            clearSelection(null)
            selectedItem = null
        } else {
            super.navigateBack()
        }
    }

    override fun refreshOnViewCreated() = true

    fun clearSelection(callback: (() -> Unit)?) {
        if (selectedItem != null) {
            // The check guards the fade-out end callback, which may fire after the view is gone;
            // only then is the filter list emptied and the callback run.
            binding().recyclerFilter.fadeOut(onEnd = {
                if (FragmentUtils.isCreatedState(this)) {
                    filterAdapter.submitItems(emptyList(), viewLifecycleOwner.lifecycleScope, null)
                    callback?.invoke()
                }
            })
        } else {
            // With no selection the callback runs at once, synchronously.
            callback?.invoke()
        }
    }

    fun updateSearchButton(searchText: String) {
        // The tag records the icon currently shown, so icon and listener are swapped only when the
        // text moves between empty and non-empty.
        if (searchText.isEmpty() && binding().buttonSearch.getTag() != R.drawable.ic_search) {
            binding().buttonSearch.setImageResource(R.drawable.ic_search)
            binding().buttonSearch.setTag(R.drawable.ic_search)
            binding().buttonSearch.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    binding().editSearch.requestFocus()
                }
            })
        } else if (searchText.isNotEmpty() && binding().buttonSearch.getTag() != R.drawable.ic_close) {
            binding().buttonSearch.setImageResource(R.drawable.ic_close)
            binding().buttonSearch.setTag(R.drawable.ic_close)
            binding().buttonSearch.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clearing the text triggers afterTextChanged again, which switches the button
                    // back to the search icon.
                    binding().editSearch.setText("")
                }
            })
        }
    }

    fun updateFontStyles() {
        val typeface =
            ResourcesCompat.getFont(
                requireActivity(),
                typefaceFor(AppPreferences.companyFont)
            )
        // The active language label is drawn bold and the other normal.
        if (filters.filterBySource) {
            binding().textTranslation.setTypeface(typeface, Typeface.NORMAL)
            binding().textSource.setTypeface(typeface, Typeface.BOLD)
        } else {
            binding().textTranslation.setTypeface(typeface, Typeface.BOLD)
            binding().textSource.setTypeface(typeface, Typeface.NORMAL)
        }
    }

    fun updateFilterHeaders() {
        val wordsFilters = filters
        val filterLetter = wordsFilters.az
        val filterBranches = wordsFilters.branch
        val filterDecks = wordsFilters.deck

        // update views
        filterViews[filterLetter.viewIndex].findViewById<CompanyFontTextView>(R.id.text).text =
            if (filterLetter.value != "all") getString(
                R.string.words_filter_az_format,
                filterLetter.value
            ) else getString(R.string.words_filter_az)
        filterViews[filterBranches.viewIndex].findViewById<CompanyFontTextView>(R.id.text).text =
            filterBranches.name
        filterViews[filterDecks.viewIndex].findViewById<CompanyFontTextView>(R.id.text).text =
            filterDecks.name

        // The deck header stays hidden until a branch value is set.
        filterViews[filterDecks.viewIndex].setVisibility(
            if (filterBranches.value.isEmpty()) View.GONE else View.VISIBLE
        )

        val filterItems = listOf(filterLetter, filterBranches, filterDecks)

        // update colors
        for (item in filterItems) {
            // A header counts as selected when its value is non-empty and not "all"; the arrow
            // animates only when the selected state actually changes, turning to 270° or back to
            // 90°.
            if (item.value.isNotEmpty() && item.value != "all") {
                if (!filterViews[item.viewIndex].isSelected) {
                    val arrow: View = filterViews[item.viewIndex].findViewById(R.id.imageArrow)
                    arrow.animate()
                        .setDuration(300L)
                        .rotation(270f)
                    filterViews[item.viewIndex].isSelected = true
                }
            } else {
                if (filterViews[item.viewIndex].isSelected) {
                    val arrow: View = filterViews[item.viewIndex].findViewById(R.id.imageArrow)
                    arrow.animate()
                        .setDuration(300L)
                        .rotation(90f)
                    filterViews[item.viewIndex].isSelected = false
                    // Only the deselect path resets the background to the inactive color.
                    filterViews[item.viewIndex].setBackgroundColor(
                        FragmentUtils.getColor(
                            R.color.colorInactive,
                            this
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapters are fragment fields that outlive the view; detaching them makes each
        // RecyclerView unregister from its adapter.
        binding().recyclerFilter.setAdapter(null)
        binding().recyclerWords.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept across view recreation so chosen filters and search survive returning to this tab.
        if (!this::filters.isInitialized) {
            filters = createDefaultFilters()
        }

        super.onViewCreated(view, savedInstanceState)

        // Entry waits for the first draw, with a 500 ms fallback so the screen still appears if
        // data is slow.
        postponeEnterTransition()
        launchOnViewLifecycle { delay(500); startPostponedEnterTransition() }

        // filters
        filterViews.clear()
        filterViews.add(binding().filterAZ.root)
        filterViews.add(binding().filterBranches.root)
        filterViews.add(binding().filterDecks.root)
        updateFilterHeaders()

        binding().filterAZ.root.setOnClickListener(FilterFirstClickListener(this))
        binding().filterBranches.root.setOnClickListener(FilterSecondClickListener(this))
        binding().filterDecks.root.setOnClickListener(FilterThirdClickListener(this))

        // filter recycler view
        binding().recyclerFilter.setAdapter(filterAdapter)
        // All four animation kinds get 300 ms, matching the arrow rotation in updateFilterHeaders.
        binding().recyclerFilter.setItemAnimator(MySlideInOutTopAnimator(binding().recyclerFilter))
        binding().recyclerFilter.getItemAnimator()?.let {
            it.addDuration = 300L
            it.removeDuration = 300L
            it.changeDuration = 300L
            it.moveDuration = 300L
        }

        // words recycler view
        binding().recyclerWords.setLayoutManager(LinearLayoutManager(requireActivity()))
        wordsAdapter.onLoadingChanged = SearchProgressVisibility(this)
        binding().recyclerWords.setAdapter(wordsAdapter)

        // fonts
        updateFontStyles()

        // hide the words/phrases switch
        binding().textPhrases.visibility = View.GONE
        binding().switchWordType.visibility = View.GONE
        binding().textWords.visibility = View.GONE

        // search words on text change
        binding().editSearch.setFontResource(typefaceFor(AppPreferences.companyFont))
        binding().editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed text is normalized with the locale of the selected language, or the app
                // language when no subject is loaded yet.
                val searchText = s.toString().trim()
                val data = data
                val locale =
                    data?.userInfo?.subject?.let { subject ->
                        if (binding().switchLang.isChecked) subject.sourceLocale else subject.translationLocale
                    } ?: AppPreferences.language.locale
                val input = TextNormalizer.normalizeForSearch(
                    searchText,
                    locale
                )
                updateSearchButton(searchText)

                // Any running search is cancelled; a new one starts only if the normalized input
                // differs from filters.search, e.g. adding a trailing space normalizes to the same
                // input.
                searchJob?.cancel()
                if (filters.search != input) {
                    searchJob = launchIn { updateSearchText(input) }
                }
            }
        })
        // Sets the initial search icon and its focus listener before any text is typed.
        updateSearchButton("")

        collectDataViewModel(viewModel)
        // Loads at once if layout is done; otherwise a one-shot listener removes itself and loads
        // after the first layout pass, so load runs once.
        if (view.isLaidOut && !view.isLayoutRequested) {
            viewModel.load()
        } else {
            // wait for the layout to finish before loading
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    viewModel.load()
                }
            })
        }
    }
}
