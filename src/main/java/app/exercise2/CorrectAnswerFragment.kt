/*
 * Shows the correct answer of an exercise in a popup: an optional text, a row of audio players and
 * a flexbox of images, each revealed only when its argument is non-null. onViewCreated wires the
 * confirm button to animateClose with onDismiss as its callback, fits the scroll area to short
 * content before the first draw, and fills the sections. Image tiles need the container's width,
 * so when that width is not yet measured the work goes to ImageLayoutListener, which reads the
 * same binding and HALF_OFFSET.
 */
package app.exercise2

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import app.binding.ImageItemBinding
import app.util.dimen
import app.ui.util.dpToPx as dp
import kotlin.math.roundToInt
import extensions.viewBinding
import app.helpers.AppPreferences
import com.diya.pochatok.R
import com.synoza.models.ApiFileUrl
import com.synoza.views.AudioView
import ui.popups.PopupFragment

class CorrectAnswerFragment(
    private val answerText: String? = null,
    private val answerGravity: Int = Gravity.START or Gravity.TOP,
    private val imageUrls: ArrayList<ApiFileUrl>? = null,
    private val audioUrls: ArrayList<ApiFileUrl>? = null,
    private val onDismiss: (() -> Unit)? = null
) : PopupFragment<Unit>(R.layout.popup_exercise_correct_answer, false, false) {

    val binding by viewBinding(CorrectAnswerBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonPositive.setOnClickListener {
            animateClose { onDismiss?.invoke() }
        }
        // Shrinks the scroll view to its content when the content is shorter.
        binding.scrollViewChild.doOnPreDraw {
            if (binding.scrollViewChild.height < binding.scrollView.height) {
                binding.scrollView.updateLayoutParams {
                    height = binding.scrollViewChild.height
                }
                // Releasing layoutContent's height to WRAP_CONTENT lets the popup shrink along
                // with the scroll view. The pre-draw action runs once, so a later change in
                // content height is not refitted.
                binding.layoutContent.updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        if (answerText != null) {
            binding.textCorrectAnswer.visibility = View.VISIBLE
            binding.textCorrectAnswer.text = answerText
            binding.textCorrectAnswer.gravity = answerGravity
            // The size in pixels is the text-scale preference times the dimension, using 1 when
            // the preference is unset. For example, a scale of 1.2 and a 20 px dimension give 24
            // px.
            binding.textCorrectAnswer.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (AppPreferences.textScalePref.value ?: 1f) * dimen(R.dimen.exercises_answer_text_size, this)
            )
        }
        if (audioUrls != null) {
            binding.layoutAudios.visibility = View.VISIBLE
            audioUrls.forEach {
                val itemView = layoutInflater.inflate(
                    R.layout.item_correct_answer_audio,
                    binding.layoutAudios,
                    false
                )
                binding.layoutAudios.addView(itemView)
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val audioView = itemView as AudioView
                audioView.setAudio(viewLifecycleOwner.lifecycle, it)
            }
        }
        if (imageUrls != null) {
            binding.layoutImages.visibility = View.VISIBLE
            // Together these two checks mean the width is current. Otherwise it may still be 0,
            // which would give 0-sized tiles, so the listener waits for layout instead.
            if (binding.layoutImages.isLaidOut && !binding.layoutImages.isLayoutRequested) {
                val maxWidth = if (imageUrls.size == 1) {
                    binding.layoutImages.width
                } else {
                    // With two or more images, each tile takes half the width minus HALF_OFFSET
                    // converted by dp. If the container is 1000 px wide and the offset converts to
                    // 30 px, tiles are 470 px wide and 264 px high at 16:9.
                    binding.layoutImages.width / 2 - dp(HALF_OFFSET, this)
                }
                val height = (maxWidth / (16f / 9f)).roundToInt()
                imageUrls.forEach { apiFileUrl ->
                    val imageView = ImageItemBinding.inflate(layoutInflater, binding.layoutImages).root
                    imageView.updateLayoutParams {
                        width = maxWidth
                        this.height = height
                    }
                    imageView.loadResource(apiFileUrl.url, null)
                }
            } else {
                binding.layoutImages.addOnLayoutChangeListener(ImageLayoutListener(imageUrls, this))
            }
        }
    }

    internal companion object {
        const val HALF_OFFSET = 10
    }
}
