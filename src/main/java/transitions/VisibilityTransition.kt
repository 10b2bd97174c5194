package transitions

import androidx.transition.Fade

/**
 * Fades views in and out as their visibility changes; `mode` (from androidx Visibility) picks
 * appearing (1), disappearing (2) or both (3).
 */
open class VisibilityTransition : Fade()
