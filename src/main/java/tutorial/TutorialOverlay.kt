package tutorial

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Region
import android.graphics.RectF
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.diya.pochatok.R

/**
 * Shows itself when made: dims the activity's window except the current step's views, with the
 * step's text beside them. A tap shows the next step; after the last one the screen counts as
 * shown and the overlay removes itself. It also goes, without marking the screen, when the
 * lifecycle is destroyed.
 */
class TutorialOverlay(
    context: Context,
    private val lifecycle: Lifecycle,
    private val steps: List<TutorialStep>,
    private val screen: TutorialManager.TutorialScreen
) : FrameLayout(context), DefaultLifecycleObserver {

    private val density = resources.displayMetrics.density
    private val dimPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.tutorial_dim) }
    private val textView = TextView(context)
    private val holes = ArrayList<RectF>()
    private var index = 0
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { placeStep() }

    init {
        setWillNotDraw(false)
        isClickable = true
        val padding = (24 * density).toInt()
        textView.setPadding(padding, 0, padding, 0)
        textView.gravity = Gravity.CENTER
        textView.textSize = 18f
        textView.setTextColor(ContextCompat.getColor(context, R.color.tutorial_text))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { showStep(index + 1) }

        val decorView = context.findActivity()?.window?.decorView as? ViewGroup
        if (decorView != null && steps.isNotEmpty() && lifecycle.currentState != Lifecycle.State.DESTROYED) {
            decorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lifecycle.addObserver(this)
            showStep(0)
        }
    }

    private fun showStep(index: Int) {
        if (index >= steps.size) {
            screen.setShown()
            remove()
            return
        }
        this.index = index
        textView.setText(steps[index].text)
        requestLayout()
        invalidate()
    }

    private fun remove() {
        lifecycle.removeObserver(this)
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        remove()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    /** After every layout of the window, so the lit areas follow their views. */
    private fun placeStep() {
        findHoles()
        invalidate()
        // The text goes under the lit area when it fits there, otherwise over it; with nothing lit, in the middle.
        val margin = 16 * density
        val lit = holes.reduceOrNull { union, hole -> RectF(union).apply { union(hole) } }
        textView.translationY = when {
            lit == null -> (height - textView.height) / 2f
            lit.bottom + margin + textView.height <= height -> lit.bottom + margin
            else -> maxOf(0f, lit.top - margin - textView.height)
        }
    }

    /** The current step's views in this overlay's coordinates, grown by the step's paddings. */
    private fun findHoles() {
        holes.clear()
        val step = steps.getOrNull(index) ?: return
        val own = IntArray(2).also { getLocationInWindow(it) }
        val location = IntArray(2)
        for (view in step.views) {
            if (!view.isAttachedToWindow || !view.isShown) continue
            view.getLocationInWindow(location)
            val x = (location[0] - own[0]).toFloat()
            val y = (location[1] - own[1]).toFloat()
            holes += RectF(
                x - step.paddings.left * density,
                y - step.paddings.top * density,
                x + view.width + step.paddings.right * density,
                y + view.height + step.paddings.bottom * density
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        for (hole in holes) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) canvas.clipOutRect(hole)
            else @Suppress("DEPRECATION") canvas.clipRect(hole, Region.Op.DIFFERENCE)
        }
        canvas.drawPaint(dimPaint)
        canvas.restore()
    }

    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
