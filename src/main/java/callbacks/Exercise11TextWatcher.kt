/*
 * Keeps the end answer button enabled only while the typed answer contains a non-whitespace
 * character, and checks again after every edit.
 */
package callbacks

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.button.MaterialButton
import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment

/**
 * TextWatcher for text input exercise.
 * Enables submit button when user enters text.
 */
class Exercise11TextWatcher(
    private val fragment: Exercise11Fragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        val binding = fragment.binding
        
        // For example, "  " disables the button and " a" enables it; a null Editable becomes the
        // string "null" and so enables it.
        if (text.isNotBlank()) {
            (binding.layoutAnswerButtons.buttonAnswerEnd as MaterialButton).isEnabled = true
        } else {
            (binding.layoutAnswerButtons.buttonAnswerEnd as MaterialButton).isEnabled = false
        }
    }
}
