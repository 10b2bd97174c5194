package com.synoza.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.FragmentViewBindingLazy
import androidx.viewbinding.ViewBinding

class ViewBindingLazyValueObserver(
    val lazyBinding: FragmentViewBindingLazy<out ViewBinding>
) : DefaultLifecycleObserver {
    /**
     * Posts go to the main thread whatever thread onDestroy is called on.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Clears after onDestroy has returned, so the binding can still be read in the fragment's
        // onDestroyView, which runs after this callback.
        handler.post { lazyBinding.clear() }
    }

    override fun onStop(owner: LifecycleOwner) {}
}
