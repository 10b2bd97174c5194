/*
 * Builds the image answers once the image area has a width. Each image in the exercise data
 * becomes an item of half the usable width. Each item is stored in answerItems under its index and
 * reports that index when clicked.
 */
package callbacks

import android.view.View
import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment
import app.ui.util.dpToPx

/**
 * Layout listener for image answer options.
 * Creates image views with callbacks.
 */
class Exercise11LayoutListener(
    private val fragment: Exercise11Fragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detached first so that later layout passes don't build the items again.
        v.removeOnLayoutChangeListener(this)
        
        val ratio = 2
        val binding = fragment.binding
        
        // A width of 1080 px with dpToPx(60) = 180 gives (1080 - 180) / 2 = 450 px per item.
        val itemWidth = (binding.layoutSelectImage.width - dpToPx(60, fragment)) / ratio
        
        fragment.data.exercise.data.answer.image.forEachIndexed { idx, imgData ->
            fragment.answerItems.put(
                idx,
                Exercise11Fragment.ImageAnswerItem.create(
                    inflater = fragment.layoutInflater,
                    parent = binding.layoutSelectImage,
                    imageAnswer = imgData,
                    size = itemWidth,
                    onClick = { fragment.onAnswerClicked(idx) }
                )
            )
        }
    }
}
