package com.synoza.utils.extensions

import androidx.fragment.app.Fragment

/**
 * While this fragment is resumed, the window resizes for the soft keyboard (adjustResize), so a
 * fragment with text fields can follow it; the window's own mode comes back when it pauses. Can be
 * called from the fragment's constructor.
 */
fun Fragment.useSoftInputMode() {
    lifecycle.addObserver(SoftInputModeObserver(this))
}
