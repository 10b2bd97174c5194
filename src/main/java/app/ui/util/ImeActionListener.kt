package app.ui.util

import android.view.KeyEvent
import android.widget.TextView

/** Runs the action when the keyboard's action key (done, go, send...) is pressed on the field. */
class ImeActionListener(private val onImeAction: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        onImeAction()
        return true
    }
}
