package com.synoza.utils.extensions

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * While this fragment is resumed, the window resizes for the soft keyboard (adjustResize), so a
 * fragment with text fields can follow it; the window's own mode comes back when it pauses. Can be
 * called from the fragment's constructor.
 */
fun Fragment.useSoftInputMode() {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        private var previousMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

        override fun onResume(owner: LifecycleOwner) {
            val window = requireActivity().window
            previousMode = window.attributes.softInputMode
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        override fun onPause(owner: LifecycleOwner) {
            requireActivity().window.setSoftInputMode(previousMode)
        }
    })
}
