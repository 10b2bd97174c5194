/*
 * Turns an exercise's answer and question image into a LetterTrace. The answer's lines become
 * lists of points, and its optional points become one stroke list. The image is fetched as a
 * Bitmap, and the trace starts at index 0 with the answer's line width as its scale.
 */
package exercise.letter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import com.bumptech.glide.Glide
import com.synoza.models.learn.exercises.Exercise6Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LetterTrace(
    val tracks: List<List<PointF>>,
    val strokes: List<PointF>?,
    val index: Int,
    val bitmap: Bitmap?,
    val scale: Float,
) {
    companion object {

        suspend fun buildFromExercise(
            ctx: Context, data: Exercise6Data
        ): LetterTrace {
            // Each inner pair is read as x at element 0 and y at element 1. Any further elements
            // are ignored.
            val tracks: List<List<PointF>> = data.answer.lines.map { line ->
                line.map { PointF(it[0].toFloat(), it[1].toFloat()) }
            }

            // An answer with no points gives null strokes, not an empty list.
            val strokes = if (data.answer.points.isNotEmpty()) data.answer.points.map { PointF(it[0].toFloat(), it[1].toFloat()) } else null

            // get() blocks until Glide finishes loading, so it runs on the IO dispatcher. image!!
            // throws if the question has no image.
            val bitmap = withContext(Dispatchers.IO) {
                Glide.with(ctx).asBitmap()
                    .load(data.question.image!!.url)
                    .submit()
                    .get()
            }

            return LetterTrace(tracks,strokes, 0, bitmap, data.answer.lineWidth)
        }
    }
}
