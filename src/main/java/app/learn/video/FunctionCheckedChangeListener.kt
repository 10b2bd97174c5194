/*
 * Adapts a Kotlin lambda to a checked-change listener, passing the button and its new checked
 * state straight through.
 */
package app.learn.video

import android.widget.CompoundButton

class FunctionCheckedChangeListener(private val handler: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = handler(button, checked)
}
