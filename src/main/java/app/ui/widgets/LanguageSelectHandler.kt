/*
 * Passes the language item it is invoked with on to the view's onClickLanguage.
 */
package app.ui.widgets

import com.synoza.ui.settings.LanguageAdapter
import com.synoza.views.LanguagesView

class LanguageSelectHandler(
    private val view: LanguagesView
) : (LanguageAdapter.Item) -> Unit {

    override fun invoke(p1: LanguageAdapter.Item) {
        view.onClickLanguage(p1)
    }
}
