/*
 * Draws a semicircular training gauge into an offscreen bitmap and then copies that bitmap onto
 * the view. setCounts turns the counts into two angles, sweepAngle for the green arc and
 * learnedAngle for the needle, and fills the label texts; onDraw reads both angles on every frame.
 * Sizing happens once the view has a size: onSizeChanged calls layoutGauge, which fills the shared
 * bounds, arcBounds, pivotBounds, the two oval paths and ringInset. layoutGauge then calls
 * resetBitmaps, so the image bitmaps are rebuilt lazily for the new size on the next draw. In
 * compact mode the labels are hidden, the count text along the arc is skipped and the view is
 * shorter.
 */
package com.synoza.ui.my_space.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.graphics.component3
import androidx.core.graphics.component4
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import com.diya.pochatok.R
import com.synoza.models.trainings.TrainingsCountsItem
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import app.ui.util.dpToPx as dp2Px
import extensions.sp2Px
import kotlin.math.roundToInt as toIntRound
import app.ui.util.AnimatorViewBinder
import app.ui.util.setMargins

class MySpaceGaugeView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {

        /**
         * Canvas angles run clockwise from 3 o'clock, so negative values go upward. The green
         * track starts at -197° and ends at -197 + 214 = 17°, which places it symmetrically about
         * the top (-90°).
         */
        private const val START_ANGLE = -197f
        /**
         * The needle range runs from -191° to -191 + 202 = 11°. It is also centred on -90°, but
         * sits 6° inside each end of the track.
         */
        private const val SECOND_START_ANGLE = -191f
        private const val MAX_SWEEP_ANGLE = 214f
        private const val MAX_LEARNED_SWEEP_ANGLE = 202f

        /**
         * Returns a bitmap of the drawable that is widthPer of the width inside the ring inset,
         * with the height kept to the drawable's aspect ratio. Example: bounds width 300 and
         * ringInset 29.61 leave 240.78 px, so widthPer 0.08 gives a segment about 19 px wide. It
         * reads bounds and ringInset, so it only gives sensible sizes after layoutGauge has set
         * them.
         */
        private fun loadScaledBitmap(
            view: MySpaceGaugeView, @DrawableRes resId: Int, widthPer: Float
        ): Bitmap {
            // The drawable is forced non-null, so a lookup that returns null throws here.
            val drawable = ContextCompat.getDrawable(view.context, resId)!!

            val drawableWidth = (view.bounds.width() - view.ringInset * 2f) * widthPer
            val drawableHeight =
                drawableWidth / drawable.intrinsicWidth * drawable.intrinsicHeight.toFloat()

            val w = drawableWidth.toIntRound()
            val h = drawableHeight.toIntRound()

            // A bitmap drawable is returned unchanged when it already has the target size and is
            // scaled otherwise. Any other drawable is rendered into a new bitmap of that size.
            return if (drawable is BitmapDrawable) {
                val bmDrawable = drawable as BitmapDrawable
                requireNotNull(bmDrawable.bitmap) { "bitmap is null" }
                if (w == bmDrawable.bitmap.width && h == bmDrawable.bitmap.height) {
                    bmDrawable.bitmap
                } else {
                    bmDrawable.bitmap.scale(w, h)
                }
            } else {
                // The drawable's bounds are saved and put back after rendering, so the drawable
                // object keeps the bounds it had.
                val (l, t, r, b) = drawable.bounds
                val bitmap = createBitmap(w, h)
                drawable.run {
                    setBounds(0, 0, w, h)
                    draw(Canvas(bitmap))
                    setBounds(l, t, r, b)
                }

                bitmap
            }
        }

        /**
         * Derives all geometry from the content width. Example: a 300 px view without padding
         * gives ringWidth 9.87, ringInset 29.61, arcBounds inset by 29.61 on each side, and
         * pivotRadius 300 / 3.15 / 2 ≈ 47.6.
         */
        fun layoutGauge(view: MySpaceGaugeView): Unit = with(view) {
            val bounds = bounds
            // The bottom edge is computed from width rather than height, so with equal paddings
            // the bounds form a square as wide as the content.
            bounds.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (width - paddingBottom).toFloat()
            )

            val width = bounds.width()

            val ringWidth = width * 0.0329f
            // The new bitmaps and arcBounds both depend on ringInset, and the bitmaps read it when
            // they are first drawn.
            ringInset = ringWidth * 3f
            resetBitmaps()

            arcBounds.set(
                bounds.left + ringInset,
                bounds.top + ringInset,
                bounds.right - ringInset,
                bounds.bottom - ringInset
            )

            val pivotRadius = width / 3.15f / 2f
            // The pivot disc is pushed down by a fifth of its radius, which is about 9.5 px in the
            // 300 px example.
            val pivotYOffset = pivotRadius * 0.2f

            pivotBounds.set(
                bounds.centerX() - pivotRadius,
                bounds.centerY() - pivotRadius + pivotYOffset,
                bounds.centerX() + pivotRadius,
                bounds.centerY() + pivotRadius + pivotYOffset
            )

            // The erase oval is more than twice as wide as the gauge and starts 58% of the way
            // down the bounds; onDraw clears everything inside it, which cuts away the lower part
            // of the circle. At 300 px the oval spans 678 px across and runs from y 174 to y 534.
            val outerWidth = width * 2.26f
            val outerHeight = bounds.height() * 1.28f

            val outerBounds = RectF(
                bounds.centerX() - outerWidth / 2f,
                bounds.top + bounds.height() * 0.58f,
                bounds.centerX() + outerWidth / 2f,
                bounds.centerY() + outerHeight
            )

            innerPath.reset()
            innerPath.addOval(pivotBounds, Path.Direction.CW)

            outerPath.reset()
            outerPath.addOval(outerBounds, Path.Direction.CW)

            // Label sizes scale with width, for example 0.0769 × 300 ≈ 23 px for the counts. The
            // curved count text uses 0.0512 × width, so its cached width is measured again here.
            if (!isCompact) {
                findViewById<CompanyFontTextView>(R.id.textTrainedCount).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, width * 0.0769f
                )
                findViewById<CompanyFontTextView>(R.id.textTitle).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, width * 0.0512f
                )
                findViewById<CompanyFontTextView>(R.id.textZero).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, width * 0.0769f
                )
                findViewById<CompanyFontTextView>(R.id.textCount).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, width * 0.0769f
                )

                textPaint.textSize = width * 0.0512f
                countTextWidth = textPaint.measureText(countText)

                findViewById<View>(R.id.textTitle).setMargins(
                    0, (width * 0.07f).toIntRound(), 0, 0
                )
                // textZero gets a left margin and textCount a right margin of 0.7 ringInset past
                // the bounds edge. textZero copies its other three margins from textCount.
                findViewById<View>(R.id.textZero).setMargins(
                    (bounds.left + ringInset * 0.7f).toIntRound(),
                    findViewById<View>(R.id.textCount).marginTop,
                    findViewById<View>(R.id.textCount).marginRight,
                    findViewById<View>(R.id.textCount).marginBottom,
                )
                findViewById<View>(R.id.textCount).setMargins(
                    findViewById<View>(R.id.textCount).marginLeft,
                    findViewById<View>(R.id.textCount).marginTop,
                    (bounds.left + ringInset * 0.7f).toIntRound(),
                    findViewById<View>(R.id.textCount).marginBottom
                )
            } else {
                findViewById<View>(R.id.textTrainedCount).isVisible = false
                findViewById<View>(R.id.textTitle).isVisible = false
                findViewById<View>(R.id.textZero).isVisible = false
                findViewById<View>(R.id.textCount).isVisible = false
            }
        }
    }

    @ColorInt
    private val outerColor = Color.WHITE

    @ColorInt
    private val dangerColor = Color.parseColor("#ce2a6a")

    @ColorInt
    private val successColor = Color.parseColor("#53ae67")

    @ColorInt
    private val innerColor = Color.BLACK

    /**
     * The distance from bounds to the coloured track. It stays zero until layoutGauge runs.
     */
    private var ringInset = 0f

    /**
     * Geometry shared by the whole view: layoutGauge writes it, and onDraw and loadScaledBitmap
     * read it.
     */
    private val bounds = RectF()
    private val arcBounds = RectF()
    private val pivotBounds = RectF()
    private val innerPath = Path()
    private val outerPath = Path()

    /**
     * Read once from the compact attribute in init.
     */
    private val isCompact: Boolean

    private val ringPaint = Paint()
    private val bitmapPaint = Paint()
    private val clearPaint = Paint()
    private val textPaint = Paint()

    /**
     * The sweep of the green arc in degrees from START_ANGLE. Assigning it does not trigger a
     * redraw.
     */
    var sweepAngle = 0f

    /**
     * The text drawn along the rim at the end of the green sweep. Its measured width is cached
     * because it sets the length of the text path.
     */
    private var countText = ""
    private var countTextWidth = 0f
    /**
     * The needle rotation in degrees from SECOND_START_ANGLE. Assigning it does not trigger a
     * redraw either.
     */
    var learnedAngle = 0f

    private var animator: ValueAnimator? = null

    /**
     * Each holder is a Lazy that resetBitmaps replaces, so a bitmap is built at most once per
     * layout and only when onDraw first asks for it.
     */
    private lateinit var segmentBitmapHolder: Lazy<Bitmap>

    private val segmentBitmap get() = segmentBitmapHolder.value

    private lateinit var arrowBitmapHolder: Lazy<Bitmap>

    private val arrowBitmap get() = arrowBitmapHolder.value

    private lateinit var learnedArrowBitmapHolder: Lazy<Bitmap>
    private val learnedArrowBitmap get() = learnedArrowBitmapHolder.value

    /**
     * An offscreen bitmap the size of the whole view, paired with a canvas that draws into it.
     */
    private lateinit var mainBitmapHolder: Lazy<Pair<Bitmap, Canvas>>

    private val mainBitmap get() = mainBitmapHolder.value

    /** Each bitmap is made again, lazily, for the size that layoutGauge has just set. */
    private fun resetBitmaps() {
        // LazyThreadSafetyMode.NONE skips locking; these values are read only from onDraw and
        // drawSegment.
        segmentBitmapHolder = lazy(LazyThreadSafetyMode.NONE) {
            loadScaledBitmap(this, R.drawable.ic_my_space_gauge_segment, 0.08f)
        }
        arrowBitmapHolder = lazy(LazyThreadSafetyMode.NONE) {
            loadScaledBitmap(this, R.drawable.ic_my_space_gauge_arrow, 0.186f)
        }
        learnedArrowBitmapHolder = lazy(LazyThreadSafetyMode.NONE) {
            loadScaledBitmap(this, R.drawable.ic_my_space_gauge_learned_arrow, 0.059750002f)
        }
        // The offscreen layer lets the CLEAR paint erase only the gauge's own pixels before the
        // result is copied onto the view's canvas.
        mainBitmapHolder = lazy(LazyThreadSafetyMode.NONE) {
            val bitmap = createBitmap(width, height)
            bitmap.to(Canvas(bitmap))
        }
    }

    init {
        // The holders must exist before any draw, but the size is still zero here, so nothing is
        // built yet.
        resetBitmaps()
        // The children must be inflated before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.view_my_space_gauge, this)
        // A ViewGroup skips onDraw by default, and this enables it.
        setWillNotDraw(false)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MySpaceGaugeView, 0, 0)
        findViewById<CompanyFontTextView>(R.id.textTitle).text =
            attributes.getString(R.styleable.MySpaceGaugeView_title)

        isCompact = attributes.getBoolean(R.styleable.MySpaceGaugeView_compact, false)

        attributes.recycle()

        ringPaint.isAntiAlias = true

        bitmapPaint.isAntiAlias = true
        bitmapPaint.isFilterBitmap = true

        clearPaint.isAntiAlias = true
        clearPaint.color = Color.TRANSPARENT
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        textPaint.color = successColor
        textPaint.textSize = 8f * this.context.resources.displayMetrics.scaledDensity

        // Layout previews get sample counts, and the font is loaded only outside edit mode.
        if (isInEditMode) {
            if (isCompact) {
                setCounts(TrainingsCountsItem(1000, 850, 500), false)
            } else {
                val padding = dp2Px(10)
                setPadding(padding, padding, padding, padding)
                setCounts(TrainingsCountsItem(3265, 3265, 1235), false)
            }
        } else {
            textPaint.typeface =
                ResourcesCompat.getFont(context, R.font.montserrat_medium)
        }
    }

    /**
     * Runs layoutGauge immediately once layout has settled. If a layout pass is still pending, the
     * call is deferred until after the next layout, because layoutGauge changes children's text
     * sizes and margins.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (isLaidOut && !isLayoutRequested) {
            layoutGauge(this)
        } else {
            doOnNextLayout { layoutGauge(this) }
        }
    }

    /**
     * Height is forced from width whatever height the parent offers: square normally, or 0.66 of
     * the width in compact mode (300 px wide gives 198 px).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (isCompact) {
            val height = (width * 0.66f).toIntRound()
            super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY))
        }
    }

    /**
     * Paints layers on the offscreen canvas, each over the previous: white disc, danger-coloured
     * track disc, green slice, end caps, black pivot disc, ticks, needle, then the erase oval. The
     * learned arrow and its text come after the erase so they are not cut away. Example:
     * sweepAngle 128.4 fills from -197° to -68.6°.
     */
    override fun onDraw(canvas: Canvas) {
        mainBitmap.second.apply {
            // The layer bitmap is reused across frames, so it is wiped first.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            ringPaint.color = outerColor
            drawOval(bounds, ringPaint)

            ringPaint.color = dangerColor
            drawOval(arcBounds, ringPaint)

            ringPaint.color = successColor
            // useCenter true draws a pie slice reaching the centre, and the black pivot disc later
            // covers its middle.
            drawArc(arcBounds, START_ANGLE, sweepAngle, true, ringPaint)

            // Корректируем углы для создания идеальных округлых стыков.

            val arrowWidth = arcBounds.height() * 0.08f

            // The wedge points left and is rotated by START_ANGLE + 180, which turns 180° into
            // START_ANGLE. It therefore lies along the start edge of the green slice, 1 px wide at
            // the rim and arrowWidth wide at the centre.
            if (sweepAngle > 0f) {
                // В начале всегда закругленное окончание, прорисовываем его единожды.
                val cylinderPath = Path()
                cylinderPath.moveTo(arcBounds.centerX(), arcBounds.centerY() - 1f)
                cylinderPath.lineTo(arcBounds.left, arcBounds.centerY() - 1f)
                cylinderPath.lineTo(arcBounds.left, arcBounds.centerY())
                cylinderPath.lineTo(arcBounds.centerX(), arcBounds.centerY() + arrowWidth)
                cylinderPath.close()

                save()
                rotate(START_ANGLE + 180f, arcBounds.centerX(), arcBounds.centerY())
                drawPath(cylinderPath, ringPaint)
                restore()
            }

            // The end cap appears only in the last 8° of the sweep and grows with it. At 210° the
            // ratio is 4 / 8 = 0.5, so the wedge is half of arrowWidth; at 214° it reaches the
            // full width.
            if (sweepAngle > 206f) {
                val difference = sweepAngle - 206f
                val differenceRatio = difference / (MAX_SWEEP_ANGLE - 206f)
                val offset = arrowWidth * differenceRatio

                // Рисуем динамическое закругление.
                val arrowPath = Path()
                arrowPath.moveTo(arcBounds.centerX(), arcBounds.centerY() - 1f)
                arrowPath.lineTo(arcBounds.right, arcBounds.centerY() - 1f)
                arrowPath.lineTo(arcBounds.right, arcBounds.centerY())
                arrowPath.lineTo(arcBounds.centerX(), arcBounds.centerY() + offset)
                arrowPath.close()

                save()
                rotate(START_ANGLE + sweepAngle, arcBounds.centerX(), arcBounds.centerY())
                drawPath(arrowPath, ringPaint)
                restore()
            }

            ringPaint.color = innerColor
            drawPath(innerPath, ringPaint)

            // The tick bitmap is placed once at the right edge (0°), just inside the ring inset,
            // then rotated about the centre for each angle. The five angles are symmetric about
            // -90°.
            val segmentX = bounds.right - ringInset - segmentBitmap.width * 1.1f
            val segmentY = bounds.centerY() - segmentBitmap.height / 2f
            val p = PointF(segmentX, segmentY)

            drawSegment(-188f, p)
            drawSegment(-140f, p)
            drawSegment(-90f, p)
            drawSegment(-40f, p)
            drawSegment(8f, p)

            save()
            // The needle turns about the pivot centre, not the gauge centre, and is drawn pointing
            // right from just inside the disc edge. Example: learnedAngle 121.2 gives a rotation
            // of -69.8°, about 20° right of straight up.
            rotate(SECOND_START_ANGLE + learnedAngle, pivotBounds.centerX(), pivotBounds.centerY())
            drawBitmap(
                arrowBitmap,
                pivotBounds.right - arrowBitmap.width * 0.05f,
                pivotBounds.centerY() - arrowBitmap.height / 2f,
                bitmapPaint
            )
            restore()

            // Erases the lower oval that layoutGauge set up, cutting off the bottom of everything
            // drawn so far.
            drawPath(outerPath, clearPaint)

            if (!isCompact) {
                // The text path is a vertical segment in the white ring, as long as the text and
                // centred on the midline. After rotation the count is therefore centred on the end
                // of the green sweep and runs along the rim.
                val learnedTextPath = Path()
                val textDy = (-2f).sp2Px(context)
                // становимся на середину правой грани и снимаем центр бакета
                learnedTextPath.moveTo(
                    bounds.right - ringInset * 0.7f, bounds.centerY() - countTextWidth / 2f
                )
                //создаем путь
                learnedTextPath.lineTo(
                    bounds.right - ringInset * 0.7f, bounds.centerY() + countTextWidth / 2f
                )
                save()
                //ищем позицию повернутую на дугу выученных
                rotate(START_ANGLE + sweepAngle, bounds.centerX(), bounds.centerY())
                //рисуем стрелку выученных
                drawBitmap(
                    learnedArrowBitmap,
                    bounds.right - ringInset,
                    bounds.centerY() - learnedArrowBitmap.height / 2f,
                    bitmapPaint
                )

                //рисуем количество выученных вдоль стрелки
                drawTextOnPath(countText, learnedTextPath, 0f, textDy, textPaint)
                restore()
            }
        }

        // Copies the finished layer onto the view's canvas.
        canvas.drawBitmap(mainBitmap.first, 0f, 0f, bitmapPaint)
    }

    /**
     * Rotates about the gauge centre, draws, then restores, so each call leaves the canvas matrix
     * unchanged.
     */
    private fun Canvas.drawSegment(angle: Float, position: PointF) {
        save()
        rotate(angle, bounds.centerX(), bounds.centerY())
        drawBitmap(segmentBitmap, position.x, position.y, bitmapPaint)
        restore()
    }

    /**
     * Sets the label texts and derives the two angles; without animation the new angles apply and
     * the view redraws at once.
     */
    fun setCounts(counts: TrainingsCountsItem, animated: Boolean) {
        // total holds trainedCount and trained holds count, and count is the divisor for both
        // angles.
        val total = counts.trainedCount
        val trained = counts.count.toFloat() //тренировки всего

        if (!isCompact) {
            findViewById<CompanyFontTextView>(R.id.textZero).text = "0"
            findViewById<CompanyFontTextView>(R.id.textCount).text =
                counts.count.toString()
            findViewById<CompanyFontTextView>(R.id.textTrainedCount).text = total.toString()
        }

        // The green sweep is learnedCount / count of 214°. The arrow angle is trainedCount / count
        // of 202°. Example: 60 trained out of 100 gives 121.2°. A count of 0 gives 0° for both.
        val newSweepAngle = if (trained > 0f) MAX_SWEEP_ANGLE * (counts.learnedCount.toFloat() / trained) else 0f
        val newLearnedAngle =
            if (trained > 0f) MAX_LEARNED_SWEEP_ANGLE * (counts.trainedCount.toFloat() / trained) else 0f
        countText = counts.learnedCount.toString()

        // Measured at the current text size; layoutGauge measures again whenever it changes that
        // size.
        countTextWidth = textPaint.measureText(countText)

        // Each update interpolates both angles from their values at call time to the new ones,
        // then redraws. Any previous animator is cancelled first, and the new one is bound to this
        // view so it is cancelled on detach.
        if (animated) {
            val rangePair = Pair(sweepAngle, newSweepAngle)
            val learnedRangePair = Pair(learnedAngle, newLearnedAngle)
            animator?.cancel()
            val newAnimator = ValueAnimator.ofFloat(0f, 1f)
            newAnimator.setDuration(1000L)
            newAnimator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                sweepAngle = rangePair.first + (rangePair.second - rangePair.first) * fraction
                learnedAngle =
                    learnedRangePair.first + (learnedRangePair.second - learnedRangePair.first) * fraction
                invalidate()
            }
            AnimatorViewBinder.cancelAnimatorOnDetach(newAnimator, this)
            animator = newAnimator
        } else {
            sweepAngle = newSweepAngle
            learnedAngle = newLearnedAngle
            invalidate()
        }
    }
}
