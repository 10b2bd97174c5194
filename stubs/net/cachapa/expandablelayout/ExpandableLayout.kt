/*
 * Stand-in for ExpandableLayout of the cachapa expandablelayout library, which Maven Central does
 * not serve: the members the app calls. A vertical FrameLayout whose height is its content's times
 * the expansion (0 collapsed, 1 expanded), animated over 300 ms or set at once, telling a listener
 * each step.
 */
package net.cachapa.expandablelayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.roundToInt

/**
 * Starts collapsed and GONE. setExpanded cancels any running animation, then either animates the
 * expansion from its current value or sets it at once. Each change updates the state, the
 * visibility and the measured height, then calls the listener. The attrs reach only FrameLayout,
 * so el_expanded and el_duration in XML are ignored here, unlike the library.
 */
class ExpandableLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    object State {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }

    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    var duration = 300

    private var expansion = 0f
    private var state = State.COLLAPSED
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    init {
        visibility = GONE
    }

    val isExpanded: Boolean
        get() = state == State.EXPANDING || state == State.EXPANDED

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun setExpanded(expand: Boolean, animate: Boolean) {
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        animator?.cancel()
        animator = null
        if (animate) {
            animator = ValueAnimator.ofFloat(expansion, target).apply {
                interpolator = FastOutSlowInInterpolator()
                duration = this@ExpandableLayout.duration.toLong()
                addUpdateListener { setExpansion(it.animatedValue as Float) }
                addListener(object : AnimatorListenerAdapter() {
                    private var canceled = false
                    override fun onAnimationCancel(animation: Animator) {
                        canceled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!canceled) setExpansion(target)
                    }
                })
                start()
            }
        } else {
            setExpansion(target)
        }
    }

    private fun setExpansion(value: Float) {
        if (expansion == value) return
        val delta = value - expansion
        state = when {
            value == 0f -> State.COLLAPSED
            value == 1f -> State.EXPANDED
            delta < 0 -> State.COLLAPSING
            else -> State.EXPANDING
        }
        visibility = if (state == State.COLLAPSED) GONE else VISIBLE
        expansion = value
        requestLayout()
        listener?.onExpansionUpdate(value, state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, (measuredHeight * expansion).roundToInt())
    }
}
