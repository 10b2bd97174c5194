package app.listeners

import android.os.Build
import android.os.VibrationEffect
import com.google.android.material.slider.Slider
import com.synoza.ui.event_details.EventReviewScreen

/**
 * The review screen's mark slider: each step the user moves it to gives a short vibration, so the
 * steps can be felt.
 */
class SliderListener(private val screen: EventReviewScreen) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (!fromUser) return
        val vibrator = screen.adapter.vibratorLazy.value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(TICK_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(TICK_MILLIS)
        }
    }

    private companion object {
        const val TICK_MILLIS = 20L
    }
}
