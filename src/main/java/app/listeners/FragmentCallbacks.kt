package app.listeners

import androidx.fragment.app.e0_2

/**
 * Adds and removes e0_2 callbacks as a matched pair of operations.
 */
interface FragmentCallbacks {
    fun registerFragmentCallbacks(callback: e0_2);
    fun unregisterFragmentCallbacks(callback: e0_2);
}
