/*
 * Invoked as a no-argument function, it empties the screen's log text view.
 */
package app.logs

import com.synoza.ui.logs.LogsScreen

class ClearTextFunction(
    private val screen: LogsScreen
) : Function0<Unit> {
    override operator fun invoke() {
        screen.binding.textLog.text = ""
    }
}
