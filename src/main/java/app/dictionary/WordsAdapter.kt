/*
 * Keeps the full word list and shows a filtered, deduplicated and sorted view of it, diffed into
 * the attached RecyclerView. updateWordsAsync launches in the lifecycle scope, replaces allItems
 * when a new list is given, runs filterWords on Dispatchers.Default, fills sameWords for visible
 * rows and then submits the result. filterWords applies the phrase/word filter, then a letter or
 * branch/deck filter, then deduplication and search, and finally sorts by translation.
 * useSourceLanguage and subject choose which text and locale are used for filtering and display,
 * so subject must be set before any update.
 */
package app.dictionary

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import app.util2.TextNormalizer
import com.diya.pochatok.R
import com.synoza.models.Subject
import com.synoza.models.wordList.WordListWord
import com.synoza.ui.main.tabs.dictionary.WordsFilters
import com.synoza.views.ArabicTextView
import common.FragmentBindingUtils
import pelrelor.ItemClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.Collator
import java.text.Normalizer

class WordsAdapter(val onItemClick: (WordListWord) -> Unit) : DiffRecyclerAdapter<WordListWord>(emptyList()) {

    /**
     * Must be assigned before any update, because filterWords reads its locales and a lateinit
     * access before assignment throws.
     */
    lateinit var subject: Subject
    /**
     * Chooses source or translation text for the letter filter, the search and row titles; it is
     * reset from filters.filterBySource on each update.
     */
    var useSourceLanguage = false
    /**
     * Set only while the adapter is attached; asyncUpdateWords returns without submitting anything
     * when it is null.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Called on the main thread with true before and false after a filtering pass, but only when
     * there is a search string.
     */
    var onLoadingChanged: ((isLoading: Boolean) -> Unit)? = null

    /**
     * Complete unfiltered list, replaced only when updateWordsAsync gets a non-null list; rows
     * read it to fill an empty sameWords.
     */
    private var allItems: List<WordListWord> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_word_list_word, parent, false)
        val holder = WordsViewHolder(view)
        view.setOnClickListener(ItemClickListener(this, holder))
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Two entries count as the same item when their texts, phrase flag and learned flag match and
     * their sameWords lists have equal size and equal learned counts.
     */
    override fun areItemsTheSame(oldItem: WordListWord, newItem: WordListWord): Boolean {
        val textsAreTheSame = oldItem.source == newItem.source && oldItem.translation == newItem.translation
                            && oldItem.phrase == newItem.phrase && oldItem.currentLearned == newItem.currentLearned
        if (!textsAreTheSame) return false
        if (oldItem.sameWords.size != newItem.sameWords.size) return false
        val oldLearnedCount = oldItem.sameWords.count { it.currentLearned }
        val newLearnedCount = newItem.sameWords.count { it.currentLearned }
        return oldLearnedCount == newLearnedCount
    }

    /**
     * Contents count as unchanged when the ids match.
     */
    override fun areContentsTheSame(oldItem: WordListWord, newItem: WordListWord): Boolean =
        oldItem.id == newItem.id

    private val locale get() = if (useSourceLanguage) subject.sourceLocale else subject.translationLocale

    private suspend fun filterWords(filters: WordsFilters): List<WordListWord> {
        // Filtering walks and sorts the whole list, so the check makes it fail on the main thread;
        // asyncUpdateWords runs it on Dispatchers.Default.
        check(Thread.currentThread().name != "main") { "Do not call in main thread" }

        val search = filters.search
        val searching = search.isNotEmpty()
        // The loading callback touches the UI, so it is switched to Main.
        if (searching) withContext(Dispatchers.Main) { onLoadingChanged?.invoke(true) }

        val regex by TextNormalizer.lazyRegex
        val locale = locale

        // если выбрано "фразы"/"слова" - показываем только фразы/слова
        var tmpWords = when (filters.showItems) {
            ShowItems.ALL -> allItems
            ShowItems.PHRASES -> allItems.filter { it.phrase }
            else -> allItems.filter { !it.phrase }
        }

        // если выбрана буква - оставляем слова, начинающиеся с неё
        // иначе если выбрана ветка - оставляем слова из неё, а если выбрана и колода - только слова из колоды
        // иначе - оставляем всё
        var deduplicate: Boolean
        // Only a value of exactly one character selects letter mode; an empty or longer value
        // falls through to the branch and deck check.
        val az = filters.az.value

        // A branch or deck value that is not a number becomes -1, which means nothing is selected.
        val branchId = filters.branch.value.toIntOrNull() ?: -1
        val deckId = filters.deck.value.toIntOrNull() ?: -1

        if (az.length == 1) {
            deduplicate = true
            // The letter is NFD-decomposed and regex matches are removed from it; the first
            // remaining character, lowercased, is the letter, or az[0] lowercased when nothing
            // remains.
            val firstLetterNoDiacritics = regex.replace(Normalizer.normalize(az[0].toString(), Normalizer.Form.NFD), "")
            val letter = Character.toLowerCase(if (firstLetterNoDiacritics.isNotEmpty()) firstLetterNoDiacritics[0] else az[0])
            tmpWords = tmpWords.filter { w ->
                val word = @Suppress("KotlinConstantConditions") if (useSourceLanguage) w.source else w.translation
                // An empty normalized word is compared as ' ', so it matches no letter other than
                // a space.
                val t = TextNormalizer.normalizeForSearch(word, locale)
                (t.firstOrNull() ?: ' ') == letter
            }

        } else if (branchId != -1) {
            deduplicate = true
            tmpWords = tmpWords.filter { it.branchId == branchId }
            // With a deck chosen, deduplicate is switched off, so entries that share an id within
            // that deck all stay.
            if (deckId != -1) {
                deduplicate = false
                tmpWords = tmpWords.filter { it.deckId == deckId }
            }

        } else {
            deduplicate = true
        }

        // убираем дубли
        if (deduplicate) {
            // HashSet.add returns false for an id already seen, so only the first entry for each
            // id is kept.
            val already = HashSet<Int>()
            tmpWords = tmpWords.filter { w -> already.add(w.id) }
            // Copies are built with true as the last constructor argument; then any copy whose id
            // has an entry in allItems that is not currentLearned gets currentLearned set to
            // false.
            val copies = tmpWords.map { w -> WordListWord(w.id, w.branchId, w.deckId, w.source, w.translation, w.phrase, true) }
            copies.forEach { copy -> allItems.firstOrNull { it.id == copy.id && !it.currentLearned }?.let { copy.currentLearned = false } }
            tmpWords = copies
        }

        // фильтруем по поиску
        if (searching) tmpWords = tmpWords.filter { w -> search in TextNormalizer.normalizeForSearch(@Suppress("KotlinConstantConditions") if (useSourceLanguage) w.source else w.translation, locale, regex) }

        // сортируем по локали перевода
        val collator = Collator.getInstance(subject.translationLocale)
        // Sorting always uses the translation locale and translation text, even when
        // useSourceLanguage is set.
        tmpWords = tmpWords.sortedWith { w1: WordListWord, w2: WordListWord -> collator.compare(w1.translation, w2.translation) }

        if (searching) withContext(Dispatchers.Main) { onLoadingChanged?.invoke(false) }

        return tmpWords
    }

    /**
     * Returns at once; a null list keeps the current allItems, and onDone runs after the new items
     * are applied.
     */
    fun updateWordsAsync(list: List<WordListWord>?, filters: WordsFilters, lifecycleScope: LifecycleCoroutineScope, onDone: (suspend () -> Unit)?) {
        lifecycleScope.launch {
            asyncUpdateWords(list, filters, lifecycleScope, onDone)
        }
    }

    private suspend fun asyncUpdateWords(list: List<WordListWord>?, filters: WordsFilters, coroutineScope: CoroutineScope, onDone: (suspend () -> Unit)?) {

        if (list != null) allItems = list

        // The old flag is captured before it is overwritten, so a change of language can be
        // detected below.
        val oldUseSrc = useSourceLanguage
        useSourceLanguage = filters.filterBySource
        // Snapshot of the displayed items before filtering, used to map visible positions to ids.
        val oldItems = this.items

        val items = withContext(Dispatchers.Default) { filterWords(filters) }

        // If the adapter was detached while filtering, the result is dropped and onDone is not
        // called.
        val recyclerView = recyclerView ?: return
        // The RecyclerView must use a LinearLayoutManager; the cast throws otherwise.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Only when a fresh list arrived and rows are shown: for each visible position, the new
        // entry with the old row's id gets an empty sameWords filled from the fresh list, so the
        // rebound row shows current deck and learned markers.
        if (list != null && layoutManager.childCount > 0) {
            for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                withContext(Dispatchers.Default) {
                    // заполняем sameWords у видимых слов из нового списка
                    val oldItem = oldItems.getOrNull(position) ?: return@withContext
                    val newItem = items.firstOrNull { it.id == oldItem.id } ?: return@withContext
                    if (newItem.sameWords.isEmpty()) newItem.sameWords.addAll(list.filter { it.id == newItem.id })
                }
            }
        }

        when {
            // On a change of language an empty list is submitted first, so every row is rebuilt
            // with the new title text instead of being diffed against rows showing the other
            // language.
            filters.filterBySource != oldUseSrc -> {
                useSourceLanguage = filters.filterBySource
                submitItems(emptyList(), coroutineScope, null)
                submitItems(items, coroutineScope, onDone)
            }
            // An empty adapter skips diffing, replaces items directly and calls onDone itself.
            itemCount == 0 -> {
                this.items = items
                notifyDataSetChanged()
                onDone?.invoke()
            }
            else -> submitItems(items, coroutineScope, onDone)
        }
    }

    /**
     * Inner, so that bind can read useSourceLanguage and allItems from the adapter.
     */
    inner class WordsViewHolder(view: View) : DiffViewHolder<WordListWord>(view) {
        override fun bind(item: WordListWord, payload: ModelWithFields<WordListWord>?) {
            val title = if (useSourceLanguage) item.source else item.translation
            val sameWords = item.sameWords

            // sameWords is filled the first time an item with an empty list is bound, taking every
            // entry in allItems with the same id.
            if (sameWords.isEmpty()) sameWords.addAll(allItems.filter { i -> i.id == item.id })

            val textView: ArabicTextView = itemView.findViewById(R.id.textView)
            textView.text = title
            val font = ResourcesCompat.getFont(itemView.context, FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
            // Learned words are shown in bold in the company font.
            textView.setTypeface(font, if (item.currentLearned) Typeface.BOLD else Typeface.NORMAL)

            val imageUsedInDecks: View = itemView.findViewById(R.id.imageUsedInDecks)
            // The deck icon shows whenever the word has other than exactly one entry, including
            // when none are found.
            imageUsedInDecks.visibility = if (sameWords.size == 1) View.INVISIBLE else View.VISIBLE

            val imageCurrentLearned: ImageView = itemView.findViewById(R.id.imageCurrentLearned)
            // With three entries of which one is learned, all fails and any succeeds, so the half
            // icon is shown; an empty sameWords makes all true, so it shows the full icon.
            if (sameWords.all { i -> i.currentLearned }) {
                imageCurrentLearned.visibility = View.VISIBLE
                imageCurrentLearned.setImageResource(R.drawable.ic_learned)
            } else if (sameWords.any { i -> i.currentLearned }) {
                imageCurrentLearned.visibility = View.VISIBLE
                imageCurrentLearned.setImageResource(R.drawable.ic_learned_half)
            } else {
                imageCurrentLearned.visibility = View.INVISIBLE
            }
        }
    }
}
