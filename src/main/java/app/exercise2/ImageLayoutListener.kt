/*
 * Runs the deferred half of the fragment's image setup on the first layout of the images
 * container. It sizes tiles from the measured width, giving one image the full width and several
 * images half the width less HALF_OFFSET, each at 16:9, then loads each URL into its tile.
 */
package app.exercise2

import android.view.View
import androidx.core.view.updateLayoutParams
import app.binding.ImageItemBinding
import app.ui.util.dpToPx as dp
import kotlin.math.roundToInt
import com.synoza.models.ApiFileUrl

// Adds the image views once the images container has been measured.
class ImageLayoutListener(
    private val images: List<ApiFileUrl>,
    private val fragment: CorrectAnswerFragment,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes the listener one-shot; otherwise every later layout pass
        // would append another set of tiles.
        view.removeOnLayoutChangeListener(this)
        val maxWidth = if (images.size == 1) {
            fragment.binding.layoutImages.width
        } else {
            fragment.binding.layoutImages.width / 2 - dp(CorrectAnswerFragment.HALF_OFFSET, fragment)
        }
        val height = (maxWidth / (16f / 9f)).roundToInt()

        images.forEach { apiFileUrl ->
            val imageView = ImageItemBinding.inflate(fragment.layoutInflater, fragment.binding.layoutImages).root
            imageView.updateLayoutParams {
                width = maxWidth
                this.height = height
            }
            imageView.loadResource(apiFileUrl.url, null)
        }
    }
}
