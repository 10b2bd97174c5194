package com.synoza.utils.extensions

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class SoftInputModeObserver(val fragment: Fragment) : DefaultLifecycleObserver {
    val adjustMode =
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    var savedMode = 0

    /**
     * Must read the current mode before overwriting it, or onPause would restore the resize mode.
     */
    override fun onResume(owner: LifecycleOwner) {
        savedMode = fragment.requireActivity().window.attributes.softInputMode
        fragment.requireActivity().window.setSoftInputMode(adjustMode)
    }

    override fun onCreate(owner: LifecycleOwner) {}

    /**
     * If onPause runs without onResume before it, savedMode is still 0.
     */
    override fun onPause(owner: LifecycleOwner) {
        fragment.requireActivity().window.setSoftInputMode(savedMode)
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}

/** The window resizes for the keyboard while this fragment is resumed. */
fun Fragment.useSoftInputMode() = lifecycle.addObserver(SoftInputModeObserver(this))
