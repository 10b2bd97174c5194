package resources

import com.diya.pochatok.R

/**
 * The styleable attribute arrays custom views read, by the names their callers use.
 */
object Styleables {
    val PROFILE_COUNT_VIEW: IntArray get() = R.styleable.ProfileCountView
    val AspectRatioFrameLayout: IntArray get() = R.styleable.AspectRatioFrameLayout
}
