package com.synoza.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.e_2
import androidx.lifecycle.x_2
import app.util2.FragmentViewBindingLazy
import z1.a_2

class ViewBindingLazyValueObserver(
    val lazyBinding: FragmentViewBindingLazy<a_2>
) : e_2 {
    /**
     * Posts go to the main thread whatever thread f is called on.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun a(owner: x_2) {}

    override fun b(owner: x_2) {}

    override fun d(owner: x_2) {}

    override fun e(owner: x_2) {}

    override fun f(owner: x_2) {
        owner.z0().c(this)
        // Reads value after f has returned, not during the callback itself.
        handler.post { lazyBinding.value }
    }

    override fun g(owner: x_2) {}
}
