/*
 * Lets the user trace a letter along tracks of normalized points, drawing accepted strokes over
 * the letter image and clipping everything to that image's opaque pixels. Setting arabicLetter or
 * resizing the view runs initBitmaps, which scales the image to the view width and derives stroke
 * widths and touch radii from it. Until then, toPixels and onDraw have no drawableBitmap to work
 * with. onTouchEvent advances pointIndex through the current track and extends currentPath. On
 * lift it moves to the next track, restarts the current one, or reports completion once every
 * track and dot is done, while a bound Exercise6Fragment has its hint animation cancelled on touch
 * and replayed on track changes.
 */
package com.synoza.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.get
import androidx.core.graphics.scale
import com.diya.pochatok.R
import com.synoza.ui.learn.LearnScreen
import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment
import app.ui.util.dpToPx
import extensions.launchOnLifecycle as launchCoroutine
import exercise.letter.LetterTrace
import logging.JsonStreamHelper.log as logDebug
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class LetterDrawView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var arabicLetter: LetterTrace? = null
        set(value) {
            field = value
            // Tracing starts from the first track, so the letter needs at least one track.
            exerciseTrack = value?.tracks?.get(0) ?: emptyList()
            resourceId = value?.index ?: 0
            // Each stroke point becomes a dot that the user must tap before the exercise can
            // complete.
            value?.strokes?.let { remainingDots.addAll(it) }
            // Before layout, width and height are 0, so initBitmaps returns at once and
            // onSizeChanged builds the bitmaps later.
            initBitmaps(width, height)
            invalidate()
        }
    var learnScreen: LearnScreen? = null
    var exercise6Fragment: Exercise6Fragment? = null
    /** Set once the fragment has given the view its size for the letter. */
    var isReady = false
    /**
     * The composited frame, redrawn in onDraw and replaced only by initBitmaps.
     */
    var bitmap: Bitmap? = null
        private set
    private var resourceId = 0
    /**
     * Receives a fresh copy of the letter image each frame and serves as the DST_IN mask, so only
     * pixels inside the letter survive.
     */
    private var userBitmap: Bitmap? = null
    private var drawableBitmap: Bitmap? = null
    private var drawCanvas: Canvas? = null
    private var userCanvas: Canvas? = null
    private var expertBitmap: Bitmap? = null
    private var expertPath: Path? = null
    private var currentStroke: Stroke? = null
    /**
     * Index of the next point of exerciseTrack to reach; it equals exerciseTrack.size once the
     * whole track is traced.
     */
    private var pointIndex = 0
    var onExerciseCompleted: (() -> Unit)? = null
    /**
     * Once set, touches after the lift are ignored apart from hiding the fragment's hint.
     */
    private var completed = false
    private var viewWidth = 0f
    /**
     * True while the current gesture started on a dot rather than on the track, which changes how
     * ACTION_UP is judged.
     */
    private var pointDragged = false
    /**
     * Index into arabicLetter.tracks of the track being traced; exerciseTrack holds that track.
     */
    private var trackIndex = 0
    private var exerciseTrack: List<PointF> = emptyList()
    private val clearPaint = Paint()
    private var currentPath = Path()
    /**
     * Finished paths, redrawn every frame with strokePaint.
     */
    private val strokes = ArrayList<Path>()
    /**
     * Line from the last reached point to the finger's projection on the current segment.
     */
    private val animationPath = Path()
    /**
     * Accumulates a round mark for each tapped dot.
     */
    private val dragPath = Path()
    private val trackPaint = Paint()
    private val strokePaint = Paint()
    private val maskPaint = Paint()
    private val dragPaint = Paint()
	private var expertMode = false
    private val hintPaint = Paint()
    /**
     * Dots in letter coordinates that are still to be tapped; completion needs this list empty.
     */
    private val remainingDots = ArrayList<PointF>()
    /**
     * These defaults hold until initBitmaps derives both radii from the letter's stroke width and
     * height.
     */
    private var hitRadius = dpToPx(15).toFloat()
    private var dragRadius = 0f

    init {
        val highlightPaint = Paint()
        clearPaint.color = Color.WHITE
        trackPaint.isDither = true
        trackPaint.color = Color.BLACK
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeJoin = Paint.Join.ROUND
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.strokeWidth = dpToPx(10).toFloat()
        strokePaint.color = Color.BLACK
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        highlightPaint.color = Color.YELLOW
        dragPaint.color = Color.BLACK
        dragPaint.style = Paint.Style.STROKE
        dragPaint.strokeJoin = Paint.Join.ROUND
        dragPaint.strokeCap = Paint.Cap.ROUND
        dragRadius = dpToPx(40).toFloat()
        dragPaint.strokeWidth = dragRadius
        // DST_IN keeps the destination only where the source is opaque, so drawing the letter
        // image with this paint clips the frame to the letter.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        hintPaint.color = ContextCompat.getColor(context, R.color.exercise6_hint_paint)
        hintPaint.style = Paint.Style.STROKE
        hintPaint.strokeJoin = Paint.Join.ROUND
        hintPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Pixel span between the smallest and largest y over all tracks; an empty track contributes 0
     * to the minimum and 1 to the maximum.
     */
    private val letterHeight: Float
        get() {
            val minY = arabicLetter?.tracks?.map { array ->
                array.map { it.y }.minOrNull() ?: 0f
            }?.minOrNull() ?: 0f
            val maxY = arabicLetter?.tracks?.map { array ->
                array.map { it.y }.maxOrNull() ?: 1f
            }?.maxOrNull() ?: 1f
            val minYPx = toPixels(PointF(0f, minY)).y
            val maxYPx = toPixels(PointF(0f, maxY)).y
            return maxYPx - minYPx
        }

    // Measures the letter's thickness at the given fraction of the segment by walking
    // along the perpendicular in both directions until a transparent pixel is reached.
    fun measureStrokeWidth(tp: PointF, tp2: PointF, percent: Float): Float {
        val x = tp.x +  percent * (tp2.x - tp.x)
        val y = tp.y +  percent * (tp2.y - tp.y)
        // A vertical segment (slope null) gives a horizontal perpendicular (0), and a horizontal
        // segment gives a vertical one (null).
        val slope = if (tp2.x - tp.x == 0f) null else (tp2.y - tp.y) / (tp2.x - tp.x)
        val inverseFunction = if (slope == null) {
            0f
        } else if (slope == 0f) {
            null
        } else -1 / slope
        var top = PointF(x, y)
        var bottom = PointF(x, y)
		// Requires initBitmaps to have loaded the image; if the starting pixel is transparent,
		// both loops are skipped and the width is 0.
		val bitmap = drawableBitmap!!
        while (top.x.roundToInt() < bitmap.width && 
               top.y.roundToInt() < bitmap.height &&
               top.x.roundToInt() >= 0 && top.y.roundToInt() >= 0 &&  
               Color.alpha(bitmap[top.x.roundToInt(), top.y.roundToInt()]) != 0) {
            if (inverseFunction != null) {
                // Steps in x of at most a quarter pixel, so that y also moves at most a quarter
                // pixel, along the line through (x, y) with the perpendicular slope. For segment
                // (0,0)-(10,10) that line is y = -(x - 5) + 5 at percent 0.5.
                val nextX = top.x + 1f / 4 / max(1f, abs(inverseFunction))
                top.set(nextX, nextX * inverseFunction + (y - x * inverseFunction))
            } else {
                // Vertical perpendicular: whole-pixel steps in y.
                top.y += 1
            }
        }
        while (
            bottom.x.roundToInt() < bitmap.width && 
            bottom.y.roundToInt() < bitmap.height &&
            bottom.x.roundToInt() >= 0 && bottom.y.roundToInt() >= 0 &&
            Color.alpha(bitmap[bottom.x.roundToInt(), bottom.y.roundToInt()]) != 0) {
            if (inverseFunction != null) {
                // Walks the same perpendicular line toward decreasing x.
                val nextX = bottom.x - 1f / 4 / max(1f, abs(inverseFunction))
                bottom.set(nextX, nextX * inverseFunction + (y - x * inverseFunction))
            } else {
                bottom.y -= 1
            }
        }
        val dx = top.x - bottom.x
        val dy = top.y - bottom.y
        return sqrt(dy * dy + dx * dx)
    }

    /**
     * Pairs the in-progress path with the paint onDraw uses for it; it is drawn only when both are
     * set.
     */
    class Stroke {
        var path: Path? = null
        var paint: Paint? = null
    }

    // Projects the point onto the current track segment, clamped to the segment's bounds.
    fun projectOnSegment(p: PointF): PointF {
        // Before the first point is reached there is no segment, so the target point itself is
        // returned, which makes the advance test in onTouchEvent pass for the first point.
        if (pointIndex == 0) {
            return toPixels(exerciseTrack[0])
        }
        if (pointIndex > exerciseTrack.lastIndex) {
            return toPixels(exerciseTrack.last())
        }
        // The segment runs from the last reached point to the next one to reach.
        val previousPoint = toPixels(exerciseTrack[pointIndex - 1])
        val currentPoint = toPixels(exerciseTrack[pointIndex])

        var x = p.x
        var y = p.y

        val slope: Float? = if (currentPoint.x - previousPoint.x == 0f) {
            null
        } else {
            (currentPoint.y - previousPoint.y) / (currentPoint.x - previousPoint.x)
        }
        val perpendicular: Float? = if (slope == null) 0f else {
            if (slope == 0f) null else -1 / slope
        }

        // A null perpendicular means a horizontal segment, so only y is pinned; a zero
        // perpendicular means a vertical segment, so only x is pinned.
        if (perpendicular == null) {
            y = previousPoint.y
        } else if (perpendicular == 0f) {
            x = previousPoint.x
        } else if (slope != null) {
            // General case: intersects the segment's line with the perpendicular through p. For
            // segment (0,0)-(10,10) and p (10,0), slope 1 and perpendicular -1 give x = 10/2 = 5
            // and y = -10/-2 = 5.
            val projectedX = (slope * previousPoint.x + (-perpendicular * x + y) - previousPoint.y) /
                    (slope - perpendicular)
            y = (perpendicular * previousPoint.y + (perpendicular * slope * x + -slope * y) -
                    slope * perpendicular * previousPoint.x) / (perpendicular - slope)
            x = projectedX
        }

        // Clamping to the bounding box returns the end point when the foot lies beyond the
        // segment; onTouchEvent accepts a point only when this x equals the target's x.
        val minX = min(previousPoint.x, currentPoint.x)
        val maxX = max(previousPoint.x, currentPoint.x)
        val minY = min(previousPoint.y, currentPoint.y)
        val maxY = max(previousPoint.y, currentPoint.y)
        if (x < minX) x = minX
        if (x > maxX) x = maxX
        if (y < minY) y = minY
        if (y > maxY) y = maxY

        return PointF(x, y)
    }

    fun initBitmaps(width: Int, height: Int) {
        if (width == 0 || height == 0) return
        // The resource named by the letter's index takes precedence over its bitmap; with neither,
        // nothing is built.
        drawableBitmap = when {
            resourceId != 0 -> {
                BitmapFactory.decodeResource(context.resources, resourceId)
            }
            else -> arabicLetter?.bitmap ?: return
        }
        viewWidth = width.toFloat()
        trackPaint.strokeWidth = viewWidth * 0.15f
        bitmap = createBitmap(width, height)
        userBitmap = createBitmap(width, height)
        // Scales to the view width keeping the aspect ratio, so a 500x250 image in a 1000 px wide
        // view becomes 1000x500.
        if (drawableBitmap!!.width != width) {
            drawableBitmap = drawableBitmap!!.scale(
                width,
                (width / (drawableBitmap!!.width.toFloat() / drawableBitmap!!.height)).roundToInt()
            )
        }

        // -1 means the letter has no explicit scale and the stroke width is measured from the bitmap
        val scale = arabicLetter?.scale ?: -1f

        val strokeWidth = if (scale != -1f)
            scale * viewWidth
        else arabicLetter?.tracks?.let {
            val firstWidth = measureStrokeWidth(
                toPixels(it[0][0]), toPixels(it[0][1]), 0.25f
            )
            val lastTrack = it[it.lastIndex]
            val beforeLastPoint = toPixels(lastTrack[lastTrack.lastIndex - 1])
            val lastPoint = toPixels(lastTrack[lastTrack.lastIndex])
            max(firstWidth, min(
                measureStrokeWidth(beforeLastPoint, lastPoint, 0.1f),
                measureStrokeWidth(beforeLastPoint, lastPoint, 0.8f)
            ))
        } ?: 0f
        // Vertical run of opaque pixels through the first dot, walked up and down until a
        // transparent pixel or the edge. With opaque rows 100 to 139 and a start at 120, the walks
        // stop at 99 and 140, giving 41.
        val letterHeight = arabicLetter?.strokes?.let {
            val firstStrokePoint = toPixels(it[0])
            var top = firstStrokePoint.y
            var bottom = firstStrokePoint.y
            while (top.roundToInt() < drawableBitmap!!.height && top.roundToInt() >= 0 &&
                Color.alpha(drawableBitmap!![firstStrokePoint.x.roundToInt(), top.roundToInt()]) != 0
            ) {
                --top
            }
            while (bottom.roundToInt() < drawableBitmap!!.height && bottom.roundToInt() >= 0 &&
                Color.alpha(drawableBitmap!![firstStrokePoint.x.roundToInt(), bottom.roundToInt()]) != 0
            ) {
                ++bottom
            }
            bottom - top
        } ?: 0f
        // An explicit scale doubles the hit radius; a measured width is used as is for hits but
        // widened for the track and finished strokes.
        hitRadius = if (scale != -1f) strokeWidth * 2f else strokeWidth
        // Dot marks and their tap radius follow the letter's height.
        dragRadius = letterHeight
        dragPaint.strokeWidth = letterHeight
        trackPaint.strokeWidth = if (scale == -1f) strokeWidth * 1.2f else strokeWidth
        strokePaint.strokeWidth = if (scale == -1f) strokeWidth * 1.7f else strokeWidth
        hintPaint.strokeWidth = drawableBitmap!!.width * 0.09f
        drawCanvas = Canvas(bitmap!!)
        userCanvas = Canvas(userBitmap!!)

        // The hint path covers the first three track points, so expert mode needs at least three.
        // It must be set before the bitmaps are built, because onDraw dereferences expertPath.
        if (expertMode) {
            expertBitmap = createBitmap(width, height)
            Canvas(expertBitmap!!)
            expertPath = Path()
            expertPath!!.moveTo(toPixels(exerciseTrack[0]).x, toPixels(exerciseTrack[0]).y)
            expertPath!!.lineTo(toPixels(exerciseTrack[1]).x, toPixels(exerciseTrack[1]).y)
            expertPath!!.lineTo(toPixels(exerciseTrack[2]).x, toPixels(exerciseTrack[2]).y)
        }
    }

    fun finishStroke() {
        // Moves the current path into the finished list, which onDraw redraws every frame.
        strokes.add(currentPath)
        currentPath = Path()
    }

    fun getDrawableBitmap(): Bitmap? = drawableBitmap

    fun setExpertMode(expertMode: Boolean) {
		this.expertMode = expertMode
    }

    /**
     * Track coordinates are fractions of the scaled image, so (0.5, 0.25) on a 1000x500 image
     * gives (500, 125).
     */
    fun toPixels(p: PointF) = PointF(
        drawableBitmap!!.width.toFloat() * p.x,
        drawableBitmap!!.height.toFloat() * p.y
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw order is white base, image or hint, finished strokes, current stroke, guide line
        // and dot marks, then the DST_IN mask, which removes everything outside the letter before
        // the frame reaches the screen.
        if (arabicLetter == null || drawableBitmap == null) return
        userCanvas?.drawBitmap(drawableBitmap!!, 0f, 0f, null)
        drawCanvas?.drawRect(
            0f, 0f,
            drawableBitmap!!.width.toFloat(),
            drawableBitmap!!.height.toFloat(), clearPaint
        )
        if (expertMode) {
            drawCanvas?.drawPath(expertPath!!, hintPaint)
        } else {
            drawCanvas?.drawBitmap(drawableBitmap!!, 0f, 0f, null)
        }
        strokes.forEach {
            drawCanvas?.drawPath(it, strokePaint)
        }
        currentStroke?.let {
            if (it.path != null && it.paint != null) {
                drawCanvas?.drawPath(it.path!!, it.paint!!)
            }
        }
        drawCanvas?.drawPath(animationPath, trackPaint)
        drawCanvas?.drawPath(dragPath, dragPaint)
        drawCanvas?.drawBitmap(userBitmap!!, 0f, 0f, maskPaint)
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initBitmaps(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any touch hides the fragment's hand hint and stops its pending track animation.
        if (event?.action == MotionEvent.ACTION_DOWN) exercise6Fragment?.let {
            it.binding.arm.animate().cancel()
            it.pendingJob?.cancel()
            it.binding.arm.visibility = GONE
        }
        if (arabicLetter == null) return true
        if (event?.action == MotionEvent.ACTION_UP) {
            // For a track gesture, reaching every point moves on or finishes; otherwise the
            // attempt is discarded and the track animation replays.
            if (!pointDragged) {
                if (pointIndex >= exerciseTrack.size) {
                    // Another track remains, so tracing restarts at its first point and the
                    // finished path is kept.
                    if (trackIndex < arabicLetter!!.tracks!!.lastIndex) {
                        pointIndex = 0
                        ++trackIndex
                        exerciseTrack = arabicLetter!!.tracks!![trackIndex]
                        finishStroke()
                        exercise6Fragment?.let { fragment ->
                            val track = exerciseTrack
                            fragment.pendingJob = fragment.launchCoroutine {
                                fragment.animateTrack(track)
                            }
                        }
                    } else if (remainingDots.isEmpty()) {
                        // Last track done and every dot tapped: the exercise completes.
                        finishStroke()
                        invalidate()
                        completed = true
                        onExerciseCompleted?.invoke()
                    } else {
                        // Last track done but dots remain, so the stroke is kept and completion
                        // waits for a dot tap.
                        finishStroke()
                    }
                } else {
                    // Lifting mid-track discards the partial path and guide line, and the frame is
                    // whitened before the next onDraw repaints it.
                    pointIndex = 0
                    currentPath.reset()
                    animationPath.reset()
                    drawCanvas?.drawColor(Color.WHITE)
                    currentStroke = null
                    exercise6Fragment?.let { fragment ->
                        val track = exerciseTrack
                        fragment.pendingJob = fragment.launchCoroutine {
                            fragment.animateTrack(track)
                        }
                    }
                }
            } else {
                // A dot gesture completes the exercise only when it leaves no dots and at most the
                // final point of the last track is unreached.
                if (remainingDots.isEmpty()) {
                    if (trackIndex == arabicLetter!!.tracks!!.lastIndex &&
                        pointIndex >= exerciseTrack.lastIndex) {
                        finishStroke()
                        invalidate()
                        completed = true
                        onExerciseCompleted?.invoke()
                    }
                }
            }
            pointDragged = false
        }
        if (completed) return true
        // The target is the next point to reach, or the track's last point once every point is
        // reached.
        val point = PointF(event!!.x, event.y)
        val currentPoint = if (pointIndex > exerciseTrack.lastIndex) {
            toPixels(exerciseTrack.last())
        } else {
            toPixels(exerciseTrack[pointIndex])
        }
        val currentDistance = distance(point, currentPoint)
        val stroke = Stroke()
        var foundPoint: PointF? = null
        val paint = trackPaint
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val touchPoint = PointF(event.x, event.y)
                run dotSearch@{
                    // The first dot within half of dragRadius is taken. Returning from the
                    // labelled run stops the loop right after removeAt, so the list is not
                    // iterated further once it has changed.
                    remainingDots.forEachIndexed { index, dot ->
                        if (distance(touchPoint, toPixels(dot)) <= dragRadius / 2f) {
                            remainingDots.removeAt(index)
                            foundPoint = toPixels(dot)
                            return@dotSearch
                        }
                    }
                }
                if (foundPoint != null) {
                    pointDragged = true
                    // A one-pixel segment, so the round cap draws a dot whose diameter is
                    // dragRadius.
                    dragPath.moveTo(foundPoint!!.x, foundPoint!!.y)
                    dragPath.lineTo(foundPoint!!.x + 1, foundPoint!!.y)
                } else if (currentDistance <= hitRadius) {
                    currentPath.moveTo(event.x, event.y)
                    currentPath.lineTo(event.x + 1, event.y)
                    stroke.path = currentPath
                    stroke.paint = paint
                    currentStroke = stroke
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (currentStroke != null) {
                    // Keeps a scrolling parent from taking over the gesture while tracing.
                    parent.requestDisallowInterceptTouchEvent(true)
                    val previousDistance = if (pointIndex == 0) 0f
                    else distance(point, toPixels(exerciseTrack[pointIndex - 1]))
                    val previousCurrentDistance = if (pointIndex == 0) 0f else {
                        if (pointIndex >= exerciseTrack.size) hitRadius * 2f + 1
                        else distance(
                            toPixels(exerciseTrack[pointIndex - 1]),
                            toPixels(exerciseTrack[pointIndex])
                        )
                    }
                    // The point counts as reached when the finger is within hitRadius and its
                    // projection lands on the segment's far end, since a projection short of that
                    // end has a different x.
                    if (currentDistance <= hitRadius && pointIndex < exerciseTrack.size &&
                        projectOnSegment(point).x == currentPoint.x) {
                        pointIndex++
                        currentPath.lineTo(currentPoint.x, currentPoint.y)
                        stroke.path = currentPath
                        stroke.paint = paint
                        currentStroke = stroke
                    } else if (pointIndex in 1..exerciseTrack.size &&
                        (previousDistance + currentDistance) > (hitRadius * 2f + previousCurrentDistance) * 1.1f) {
                        // The condition above fires when the finger's distances to both ends
                        // exceed the segment length plus two hit radii by more than 10%. With
                        // length 100 and hitRadius 20 the limit is 154, and crossing it only logs.
                        logDebug("drawing should be cancelled", "MY_LOG")
                    }
                    // The guide line runs from the last reached point to the finger's projection
                    // on the segment.
                    if (pointIndex > 0) {
                        animationPath.reset()
                        val previousPoint = toPixels(exerciseTrack[maxOf(0, pointIndex - 1)])
                        val projectedPoint = projectOnSegment(point)
                        animationPath.moveTo(previousPoint.x, previousPoint.y)
                        animationPath.lineTo(projectedPoint.x, projectedPoint.y)
                    }
                }
            }
            else -> {}
        }
        invalidate()
        return true
    }

    companion object {
        /**
         * Euclidean distance, so (0,0) to (3,4) gives 5.
         */
        fun distance(p1: PointF, p2: PointF): Float {
            val dx = p1.x - p2.x
            val dy = p1.y - p2.y
            return sqrt(dy * dy + dx * dx)
        }
    }

}
