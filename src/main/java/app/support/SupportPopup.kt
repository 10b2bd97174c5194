/*
 * Shows a support form where the user picks a subject from a string array and types a message,
 * then sends both through the view model. The send button is enabled only while the trimmed
 * message is non-empty. It is disabled on click and turned back on only when the send fails. The
 * loading state for SEND drives a progress indicator, and each success result shows a notification
 * and closes the popup five seconds later. While the keyboard is open, the content guidelines
 * switch from percentages to pixel offsets so the content sits above it, and the saved percentages
 * come back when it closes.
 */
package app.support

import app.ui.util.EditTextUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.binding.PopupSupportBinding
import app.data.LoadingState
import app.support.SupportPopupViewModel.Request.SEND
import app.ui.util.getConstraintLayoutParams
import app.ui.util.FragmentUtils.hideKeyboard
import extensions.launchOnLifecycle as launchInFragment
import app.ui.util.setWindowInsetsHandler
import extensions.viewBinding
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.utils.extensions.useSoftInputMode
import kotlinx.coroutines.delay
import ui.popups.PopupFragment
import kotlin.math.max

class SupportPopup : PopupFragment<Unit>(R.layout.popup_support, dismissOnClick = true, keepOnRestore = true) {

    private val supportViewModel: SupportPopupViewModel by viewModels()
    private val binding by viewBinding(PopupSupportBinding::bind)

    /**
     * Set to the first array entry in onViewCreated, then changed by the spinner listener. The
     * click handler reads it at send time.
     */
    var subject: String = ""

    private fun updateSendButtonState() {
        // Trimming means a message of only whitespace keeps the button disabled.
        binding.buttonSendMessage.isEnabled = EditTextUtils.getTrimmedText(binding.editMessage).isNotEmpty()
    }

    init {
        useSoftInputMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener {
            animateClose(null)
        }

        binding.buttonSendMessage.setOnClickListener {
            hideKeyboard()
            // Stops a second send while the request is running. processException re-enables the
            // button only on a SEND failure.
            binding.buttonSendMessage.isEnabled = false
            val subject = subject
            val text = EditTextUtils.getTrimmedText(binding.editMessage)
            supportViewModel.send(subject, text)
        }

        binding.editMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateSendButtonState()
        })

        // Sets the button state once for any text present at creation, since the watcher only
        // fires on later edits.
        updateSendButtonState()

        val subjects = resources.getStringArray(R.array.support_popup_subjects)
        // first() throws if the array is empty. This default stays until the spinner reports a
        // selection.
        subject = subjects.first()
        binding.spinnerSubject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                subject = subjects[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        // Code dealing with different margins based on available window insets.
        val originalGuidelinePositions = listOf(
            binding.guidelineLayoutContentTop.getConstraintLayoutParams().guidePercent,
            binding.guidelineLayoutContentBottom.getConstraintLayoutParams().guidePercent,
        )
        binding.buttonSendMessage.setWindowInsetsHandler { _, insets, _, _, ime ->
            TransitionManager.beginDelayedTransition(
                binding.root,
                AutoTransition().apply {
                    setDuration(200L)
                    addTarget(binding.layoutContent)
                }
            )
            // A positive ime height means the keyboard is showing.
            if (ime > 0) {
                val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                // Measures how far the keyboard reaches past the gap below the bottom guideline.
                // With root height 2000, padding 0, guideline bottom 1600 and ime 900, the gap is
                // 400 and the extra margin is 500.
                val topExtraMargin =
                    ime - (binding.root.height - binding.root.paddingTop - binding.guidelineLayoutContentBottom.bottom)

                binding.guidelineLayoutContentTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // -1 clears the percentage so that guideBegin takes effect.
                    guidePercent = -1f
                    // Moves the top guideline up by that overlap, but never above the status bar.
                    // From 300 with the figures above, max(300 - 500, bars.top) gives bars.top.
                    guideBegin = max(binding.guidelineLayoutContentTop.top - topExtraMargin, bars.top)
                }
                binding.guidelineLayoutContentBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    guidePercent = -1f
                    // Pins the bottom of the content to the top of the keyboard.
                    guideEnd = ime
                }
            } else {
                binding.guidelineLayoutContentTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Restores the captured percentages and clears the pixel offsets with -1.
                    guidePercent = originalGuidelinePositions[0]
                    guideBegin = -1
                }
                binding.guidelineLayoutContentBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    guidePercent = originalGuidelinePositions[1]
                    guideEnd = -1
                }
            }
        }
        // End of the code dealing with windows insets.

        collectActionViewModel(supportViewModel)

        // Collects results only while the view lifecycle is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            supportViewModel.sendResults.collect {
                errorHandler?.showSimpleNotification(getString(R.string.support_popup_subjects_success_message))
                // Close the popup a few seconds after a successful send.
                launchInFragment {
                    delay(5000L)
                    animateClose(null)
                }
                it.consume()
            }
        }
    }

    override suspend fun processException(type: Enum<*>, exception: ApiException?) {
        super.processException(type, exception)
        // Only a failed SEND with a non-null exception re-enables sending. Other request types
        // leave the button as it is.
        if (type == SEND) {
            if (exception != null) {
                binding.buttonSendMessage.isEnabled = true
            }
        }
    }

    override suspend fun processLoadings(loadings: Map<Enum<*>, LoadingState>) {
        super.processLoadings(loadings)
        // A missing SEND entry gives null, which hides the indicator.
        binding.indicatorSendMessage.isVisible = loadings[SEND] == LoadingState.SHOW_LOADING
    }
}
