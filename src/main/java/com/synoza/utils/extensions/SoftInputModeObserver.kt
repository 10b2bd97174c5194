package com.synoza.utils.extensions

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.e_2
import androidx.lifecycle.x_2

class SoftInputModeObserver(val fragment: Fragment) : e_2 {
    val adjustMode =
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    var savedMode = 0

    /**
     * Must read the current mode before overwriting it, or d would restore the resize mode.
     */
    override fun a(owner: x_2) {
        savedMode = fragment.S().window.attributes.softInputMode
        fragment.S().window.setSoftInputMode(adjustMode)
    }

    override fun b(owner: x_2) {}

    /**
     * If d runs without a before it, savedMode is still 0.
     */
    override fun d(owner: x_2) {
        fragment.S().window.setSoftInputMode(savedMode)
    }

    override fun e(owner: x_2) {}

    override fun f(owner: x_2) {}

    override fun g(owner: x_2) {}
}
