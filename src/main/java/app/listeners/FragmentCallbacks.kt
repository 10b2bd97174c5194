package app.listeners

import androidx.fragment.app.FragmentManager

/**
 * Adds and removes fragment lifecycle callbacks as a matched pair of operations.
 */
interface FragmentCallbacks {
    fun registerFragmentCallbacks(callback: FragmentManager.FragmentLifecycleCallbacks);
    fun unregisterFragmentCallbacks(callback: FragmentManager.FragmentLifecycleCallbacks);
}
