/*
 * Lazily builds a view binding from the fragment's current view on first read and caches it.
 * clear() empties the cache so that the next read binds again. Each read that builds a binding
 * registers a ViewBindingLazyValueObserver for this lazy on the view lifecycle.
 */
package app.util2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.synoza.utils.ViewBindingLazyValueObserver

class FragmentViewBindingLazy<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBinder: (View) -> T
) : Lazy<T> {
    private var cachedBinding: T? = null

    override val value: T
        get() {
            // A cached binding is returned without checking the lifecycle.
            cachedBinding?.let { return it }

            // viewLifecycleOwner throws if the fragment has no view yet.
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            

            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                throw IllegalStateException(
                    "Should not be called after the fragment's view has been destroyed."
                )
            }

            // Each uncached read adds another observer, so one is added per fresh binding.
            lifecycle
                .addObserver(
                    ViewBindingLazyValueObserver(this)
                )

            return viewBinder(
                fragment.requireView()
            ).also { binding ->
                cachedBinding = binding
            }
        }

    override fun isInitialized(): Boolean = cachedBinding != null

    /**
     * Drops the cached binding, so the next read binds the fragment's current view.
     */
    fun clear() {
        cachedBinding = null
    }
}
