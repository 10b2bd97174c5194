/*
 * An empty-state view showing text from layout attributes and an animated camel image. It starts
 * hidden outside the layout editor; showGif loads the image with Glide only once and then calls
 * fadeIn, and setText replaces the text from a string resource.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.ui.util.fadeIn
import com.bumptech.glide.Glide
import com.diya.pochatok.R
import com.diya.pochatok.databinding.ViewNoContentBinding

class NoContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var gifLoaded = false
    private val binding = ViewNoContentBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = LinearLayout.VERTICAL
        context.theme.obtainStyledAttributes(attrs, R.styleable.NoContentView, 0, 0).run {
            try {
                // Reads index 0 of the NoContentView styleable; the typed array is recycled even
                // if reading fails.
                binding.textNoContent.text = getString(0)
            } finally {
                recycle()
            }
        }
        if (isInEditMode) {
            binding.imageNoContent.setImageResource(R.drawable.gif_camel)
        } else {
            visibility = GONE
        }
    }

    fun showGif() {
        if (!gifLoaded) {
            Glide.with(this).load(R.drawable.gif_camel).into(binding.imageNoContent)
            gifLoaded = true
        }
        fadeIn()
    }

    fun setText(@StringRes textId: Int) {
        binding.textNoContent.setText(textId)
    }
}
