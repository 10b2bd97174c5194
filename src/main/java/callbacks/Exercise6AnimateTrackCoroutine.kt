/*
 * Wraps one track path so that invoking it from a coroutine animates that path with no start
 * delay.
 */
package callbacks

import android.graphics.PointF
import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment

class Exercise6AnimateTrackCoroutine(
    private val fragment: Exercise6Fragment,
    private val path: List<PointF>
) {

    suspend operator fun invoke() {
        fragment.animateTrack(trackPath = path, startDelay = 0L)
    }
}
