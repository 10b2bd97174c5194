package app.dictionary

import android.graphics.RectF
import android.view.View
import tutorial.TutorialManager
import tutorial.TutorialOverlay
import tutorial.TutorialStep
import common.FragmentBindingUtils
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment
import com.diya.pochatok.R
import kotlinx.coroutines.delay

/**
 * Создаёт список "шагов" (targets) для подсветки элементов UI в обучении и запускает
 * [TutorialOverlay].
 *
 * Логика:
 * - ждёт 500 мс через [delay]
 * - если у RecyclerView ещё нет LayoutManager — выходит
 * - собирает не больше 6 первых View из RecyclerView
 * - если список пустой — выходит
 */
suspend fun DictionaryTabFragment.showTargets() {
    delay(500)
    val layoutManager = binding.recyclerWords.layoutManager ?: return
    val viewList = ArrayList<View>()

    // Visits at most 6 indices, even when more rows exist.
    val min = minOf(layoutManager.itemCount, 6)

    for (i in 0 until min) {
        // Null entries are skipped, so fewer than 6 views may be collected.
        val view = layoutManager.findViewByPosition(i) ?: continue
        viewList.add(view)
    }
    if (viewList.isEmpty()) return
    // All collected views go into one step with an empty RectF.
    val steps = FragmentBindingUtils.createSteps(
        TutorialStep(viewList, R.string.tutorial_word_list_1, RectF())
    )
    // Passes WORD_LIST_SCREEN, the same screen DrawWordsCoroutine checks before launching again.
    TutorialOverlay(
        requireContext(),
        viewLifecycleOwner.lifecycle,
        steps,
        TutorialManager.TutorialScreen.WORD_LIST_SCREEN
    )
}
