/*
 * Passes each track path to the fragment's animateTrack in list order, from a coroutine.
 */
package callbacks

import android.graphics.PointF
import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment

class Exercise6AnimateTracksCoroutine(
    private val fragment: Exercise6Fragment,
    private val tracks: List<List<PointF>>
) {

    suspend operator fun invoke() {
        // With three tracks the delays are 700, 0 and 0 ms; an empty list does nothing.
        tracks.forEachIndexed { idx, path ->
            // Only the first track starts after a pause
            val startDelay = if (idx == 0) 700L else 0L
            fragment.animateTrack(
                trackPath = path,
                startDelay = startDelay
            )
        }
    }
}
