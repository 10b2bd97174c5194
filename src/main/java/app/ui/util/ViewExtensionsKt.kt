package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.insets.InsetsListener
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Animates the alpha of a View with default settings.
 * @param alpha Target alpha value (0f to 1f).
 * @param duration Animation duration in milliseconds (default 300ms).
 * @param onEnd Optional callback executed after animation completes.
 */
fun View.animateAlpha(
    alpha: Float,
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null,
) {
    // The end action runs only if the animation ends normally; a cancelled animation skips it. A
    // later animate() call on this view replaces these settings.
    this.animate()
        .setDuration(duration)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .alpha(alpha)
        .withEndAction { if (isAttachedToWindow) onEnd?.invoke() }
}

/**
 * Fades out a View with default settings.
 * @param duration Animation duration in milliseconds (default 300ms).
 * @param onEnd Optional callback executed after fade out completes.
 */
fun View.fadeOut(
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null,
) {
    this.animate()
        .setDuration(duration)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .alpha(0f)
        .withEndAction {
            // Alpha is reset to 1 after hiding, so the view is fully opaque the next time it is
            // shown. The callback runs only while the view is still attached.
            visibility = View.GONE
            alpha = 1f
            if (isAttachedToWindow) onEnd?.invoke()
        }
}

fun View.animateFadeOut(
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null,
) {
    this.animate()
        .setDuration(duration)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .alpha(0f)
        .withEndAction {
            visibility = View.GONE
            if (isAttachedToWindow) onEnd?.invoke()
        }
}

/**
 * Fades in a View with default settings.
 * Sets visibility to VISIBLE and initial alpha to 0f.
 * @param duration Animation duration in milliseconds (default 300ms).
 * @param onEnd Optional callback executed after fade in completes.
 */
fun View.fadeIn(
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null,
) {
    // The view always starts from alpha 0, so a view that is already showing jumps to transparent
    // before fading in.
    this.visibility = View.VISIBLE
    this.alpha = 0f

    this.animate()
        .setDuration(duration)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .alpha(1f)
        .withEndAction { if (isAttachedToWindow) onEnd?.invoke() }
}

/**
 * Suspends until a runnable posted to this View has run.
 * If the runnable cannot be posted, it runs at once.
 */
suspend fun View.awaitLayout() =
    suspendCancellableCoroutine<Unit> { cont ->
        val runnable = Runnable { cont.resume(Unit) }
        if (!post(runnable)) runnable.run()
        // Removes a runnable still queued when the coroutine is cancelled, so it does not stay in
        // the view's queue.
        cont.invokeOnCancellation { removeCallbacks(runnable) }
    }

/**
 * Suspends until this View is about to be drawn next. A cancelled wait removes its listener.
 */
suspend fun View.awaitPreDraw() =
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = OneShotPreDrawListener.add(this) { cont.resume(Unit) }
        cont.invokeOnCancellation { listener.removeListener() }
    }

fun View.getColorCompat(colorResId: Int): Int = ContextCompat.getColor(this.context, colorResId)

fun View.setWindowInsetsHandler(handler: (View, WindowInsetsCompat, Rect, Rect, imeHeightChange: Int) -> Unit) {
    // -1 means no insets seen yet. The first dispatch only records lastImeHeight and does not call
    // handler.
    var lastImeHeight = -1

    this.setOnApplyWindowInsetsListener { view, insets, padding, margins ->
        if (lastImeHeight == -1) {
            lastImeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            val currentImeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // When the value differs from lastImeHeight, this passes the current value itself, not
            // a difference. It passes 0 when the value is unchanged.
            val imeHeightChange = if (currentImeHeight != lastImeHeight) currentImeHeight else 0
            handler(view, insets, padding, margins, imeHeightChange)
        }

        insets
    }
}

fun View.setOnApplyWindowInsetsListener(listener: (v: View, insets: WindowInsetsCompat, padding: Rect, margins: Rect) -> WindowInsetsCompat) {
    // Captured once, before any insets are applied. Null or non-margin layout params give zero
    // margins.
    val initialMargins =
        this.layoutParams
            .let { it as? ViewGroup.MarginLayoutParams }
            .let { Rect(it?.leftMargin ?: 0, it?.topMargin ?: 0, it?.rightMargin ?: 0, it?.bottomMargin ?: 0) }
    val initialPadding = Rect(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)
    val initialState = InsetsListener(listener, initialMargins, initialPadding)
    ViewCompat.setOnApplyWindowInsetsListener(this, initialState)

    // Insets are dispatched only to attached views, so a listener added after the last dispatch
    // would otherwise wait for the next insets change.
    if (this.isAttachedToWindow) {
        this.requestApplyInsets()
    } else {
        this.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself, so later re-attachments do not request insets
                    // again.
                    this@setOnApplyWindowInsetsListener.removeOnAttachStateChangeListener(this)
                    this@setOnApplyWindowInsetsListener.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            },
        )
    }
}

/**
 * Throws if the layout params are null or not ConstraintLayout.LayoutParams.
 */
fun View.getConstraintLayoutParams() = this.layoutParams as ConstraintLayout.LayoutParams

/**
 * Coordinates are relative to the parent, not the screen.
 */
fun View.getBoundsRect(): Rect = Rect(this.left, this.top, this.right, this.bottom)

/**
 * Returns this view's bounds on the screen as a [Rect].
 *
 * @return Rect representing the view's screen position and size
 */
fun View.getScreenBounds(): Rect {
    // Get the position of this view on the screen
    val location = IntArray(2)
    // The screen position supplies the top-left corner, and width and height supply the rest. For
    // example, (100, 200) with size 50x30 gives Rect(100, 200, 150, 230).
    this.getLocationOnScreen(location)

    // Create a Rect with the view's position and size
    val rect =
        Rect().apply {
            left = location[0]
            right = left + this@getScreenBounds.width
            top = location[1]
            bottom = top + this@getScreenBounds.height
        }

    return rect
}

fun View.removeFromParent() {
    // Does nothing when the view has no parent. A non-null parent must be a ViewGroup.
    val parent = this.parent as ViewGroup?
    parent?.removeView(this)
}

@Suppress("DEPRECATION")
@SuppressLint("RestrictedApi")
fun View.setTint(
    @ColorInt tintColor: Int,
) {
    // Below API 22 the background drawable itself gets the filter, so the view must have a
    // non-null background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        this.backgroundTintList = ColorStateList.valueOf(tintColor)
    } else {
        this.background.colorFilter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_IN)
            } else {
                PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            }
    }
}

@Suppress("unused")
fun View.setMargins(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
) {
    // Requires margin-capable layout params. Reassigning layoutParams requests a new layout, which
    // changing the params in place does not.
    val params = (this.layoutParams as ViewGroup.MarginLayoutParams)
    params.setMargins(left, top, right, bottom)
    this.layoutParams = params
}

fun View.setMarginsDp(
    top: Int = 0,
    bottom: Int = 0,
) {
    // Left and right margins are always 0. Top and bottom are converted from dp with dpToPx.
    val params = (this.layoutParams as ViewGroup.MarginLayoutParams)
    params.setMargins(
        dpToPx(0),
        dpToPx(top),
        dpToPx(0),
        dpToPx(bottom),
    )
    this.layoutParams = params
}

fun ConstraintLayout.setLayoutSize(
    width: Int,
    height: Int,
) {
    // Reassigned so a layout pass is requested. Values are pixels or the MATCH_PARENT/WRAP_CONTENT
    // constants.
    this.layoutParams =
        this.layoutParams.apply {
            this.width = width
            this.height = height
        }
}

/**
 * Converts dp to whole pixels with this context's display density, e.g. 10 at density 2 gives 20.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

fun View.dpToPx(dp: Int): Int = context.dpToPx(dp)

/**
 * Throws IllegalStateException when the fragment is not attached to a context.
 */
fun dpToPx(dp: Int, fragment: Fragment): Int = fragment.requireContext().dpToPx(dp)

/**
 * Converts dp to whole pixels with the system display density, for code that has no context.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
