/*
 * Shows a review form for one event, taking the event id, name and date from the fragment
 * arguments, and collects a slider mark and free text. Both send buttons build an
 * EventReviewRequest and pass it to sendReview. sendReview posts it off the main thread, then
 * navigates to the main screen on success or shows the error in a toast.
 */
package com.synoza.ui.event_details

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.helpers.AppPreferences
import app.listeners.SliderListener
import app.ui.util.TextViewUtils
import app.ui.util.TextViewUtils.setFontResource
import app.ui.util.px
import common.FragmentBindingUtils
import app.util2.VibratorHolder
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.api.requests.EventReviewRequest
import com.synoza.databinding.ScreenEventReviewBinding
import java.text.SimpleDateFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.BaseScreen

class EventReviewScreen:BaseScreen<Unit>(R.layout.screen_event_review) {
    private val binding by FragmentBindingUtils.viewBinding(this, ScreenEventReviewBinding::bind)
    lateinit var adapter: VibratorHolder

    companion object {
        const val ARG_EVENT_ID = "ARG_EVENT_ID"
        const val ARG_NAME = "ARG_NAME"
        const val ARG_DATE = "ARG_DATE"
        private const val DEFAULT_ZERO = 0
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        adapter = VibratorHolder(requireContext())

        // getInt and getLong return 0 when the key is missing, but give null when there are no
        // arguments at all. In that case, eventId!! throws on either button click.
        val eventId = arguments?.getInt(ARG_EVENT_ID)
        val name = arguments?.getString(ARG_NAME)
        val date = arguments?.getLong(ARG_DATE)

        binding.textFeedback.setFontResource(FragmentBindingUtils.getFontResource(AppPreferences.companyFont))

        val slideListener = SliderListener(this)
        binding.slider.addOnChangeListener(slideListener)

        // format receives the Long as epoch milliseconds and prints it as day/month/year in the
        // app's chosen locale.
        val outFmt = SimpleDateFormat("dd/MM/yyyy", AppPreferences.language.locale)
        binding.dateTv.text = outFmt.format(date)
        binding.titleTv.text = name

        // post defers the mark placement until the slider has been laid out, so its width and
        // padding are real values.
        binding.slider.post {
            val labelLeft = 0
            val activeLeft = binding.slider.trackSidePadding.toFloat()+binding.slider.translationX.toFloat()

            binding.markLowIw.translationX = labelLeft.toFloat()
            // The middle mark sits five twelfths of the way along the slider width less two 64 px
            // margins, offset from the track start.
            binding.markMidIw.translationX = (activeLeft+((binding.slider.width.toFloat()-64.px.toFloat()*2).toFloat()/12)*5).toFloat()
            binding.markHighIw.translationX = (activeLeft+(binding.slider.width.toFloat()-64.px.toFloat()*2.toFloat()-64.px.toFloat()*2)).toFloat()

        }

        // The three marks set the slider to 1, 5 and 10. The slider's change listeners then fire
        // as on a drag.
        binding.markLowIw.setOnClickListener {
            binding.slider.value = 1f
        }
        binding.markMidIw.setOnClickListener {
            binding.slider.value = 5f
        }
        binding.markHighIw.setOnClickListener {
            binding.slider.value = 10f
        }


        binding.sendFeedbackButton.setOnClickListener {
            // The float slider value is truncated by toInt, so 7.0 is sent as 7.
            val params = EventReviewRequest(
                eventId!!,
                binding.textFeedback.text.toString(),
                binding.slider.value.toInt()
            )
            sendReview(params)
        }
        // Absent from the event: the review is sent with a zero mark
        binding.buttonSendFeedbackAbsent.setOnClickListener {
            val params = EventReviewRequest(
                eventId!!,
                binding.textFeedback.text.toString(),
                DEFAULT_ZERO
            )
            sendReview(params)
        }

    }

    /** Sends the review, then goes to the main screen, or stays and shows why it was refused. */
    private fun sendReview(params: EventReviewRequest) {
        lifecycleScope.launch {
            var errorMessage: String? = null
            // The request runs on the IO dispatcher, and join waits for it so errorMessage is
            // final before it is read below.
            launch(Dispatchers.IO) {
                try {
                    App.instance.api.postEventReview(params)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any other exception keeps the screen open, using the localized message or,
                    // if that is null, toString.
                    errorMessage = e.localizedMessage ?: e.toString()
                }
            }.join()
            withContext(Dispatchers.Main) {
                if (errorMessage == null) {
                    findNavController().navigate(R.id.action_global_mainScreen, null)
                } else {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
