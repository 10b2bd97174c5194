/*
 * Starts the word-list tutorial once loading has finished. It runs only if tutorials are enabled,
 * the list shows ALL or WORDS, and that tutorial screen has not been shown yet.
 */
package app.dictionary

import tutorial.TutorialManager
import common.FragmentBindingUtils
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment

fun DrawWordsCoroutine(
    isLoading: Boolean,
    fragment: DictionaryTabFragment
) {
    if (!isLoading) {
        if (!TutorialManager.preferences.getBoolean("ENABLED", false)) return
        if (!(fragment.filters.showItems == ShowItems.ALL || fragment.filters.showItems == ShowItems.WORDS)) return
        if (!TutorialManager.TutorialScreen.WORD_LIST_SCREEN.isShown()) {
            FragmentBindingUtils.launchInFragment(fragment) {
                fragment.showTargets()
            }
        }
    }
}
