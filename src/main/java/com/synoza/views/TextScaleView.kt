/*
 * Offers zoom-in and zoom-out buttons for the stored text scale, shown only in the layout editor
 * or when the user info's subject has scaling enabled. While attached, it collects the text-scale
 * preference flow on the main thread and hides whichever button has reached its limit; the job is
 * cancelled on detach.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.helpers.AppPreferences
import app.ui.widgets.ZoomInListener
import app.ui.widgets.ZoomOutListener
import com.diya.pochatok.databinding.ViewTextScaleBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TextScaleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val minScale = 1f
    val maxScale = 3f
    val scaleStep = 0.2f
    private var updateJob: Job? = null

    private val binding = ViewTextScaleBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        // A null user info or subject counts as disabled, so the view is gone.
        if (isInEditMode || AppPreferences.userInfoPref.value?.subject?.scaleTextEnabled == true) {
            binding.imageZoomIn.setOnClickListener(ZoomInListener(this))
            binding.imageZoomOut.setOnClickListener(ZoomOutListener(this))
        } else {
            visibility = GONE
        }
    }

    fun updateZoomButtons() {
        // With no stored scale it assumes 1, so zoom out is hidden and zoom in shown; at exactly 3
        // zoom in is hidden.
        val currentScale = AppPreferences.textScalePref.value ?: minScale
        binding.imageZoomIn.visibility = if (currentScale == maxScale) View.INVISIBLE else View.VISIBLE
        binding.imageZoomOut.visibility = if (currentScale == minScale) View.INVISIBLE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateJob = kotlinx.coroutines.CoroutineScope(Dispatchers.Main.immediate).launch {
            AppPreferences.textScalePref.flow.collect {
                updateZoomButtons()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateJob?.cancel()
        updateJob = null
    }

    companion object {
        const val NONE = 0x00000000
    }
}
