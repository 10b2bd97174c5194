package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.util2.FragmentViewBindingLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The binding of this fragment's view, made by [binder] on first read and kept until the view is
 * destroyed; the next view gets a new one. Read it only while the view exists.
 */
fun <T : ViewBinding> Fragment.viewBinding(binder: (View) -> T): Lazy<T> = FragmentViewBindingLazy(this, binder)

/**
 * Runs [block] in the lifecycle scope of a fragment or activity, so it is cancelled when that is
 * destroyed (for a fragment, not when only its view is).
 */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

/**
 * Runs [block] in the scope of the fragment's view lifecycle, so it is cancelled when the view is
 * destroyed. Called before the view exists (for example from onCreateView), the block starts once
 * the view lifecycle owner is set; cancelling the returned job cancels the block too.
 */
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job {
    viewLifecycleOwnerLiveData.value?.let { owner ->
        return owner.lifecycleScope.launch(block = block)
    }
    return lifecycleScope.launch {
        val owner = viewLifecycleOwnerLiveData.asFlow().filterNotNull().first()
        val viewJob = owner.lifecycleScope.launch(block = block)
        try {
            viewJob.join()
        } finally {
            viewJob.cancel()
        }
    }
}

/**
 * Runs [block] in the view lifecycle's scope, suspended while the view is below STARTED.
 * Throws IllegalStateException when the fragment has no view.
 */
@Suppress("DEPRECATION")
fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchWhenStarted(block)

/**
 * Runs [block] on the main thread in the view lifecycle's scope once the view is resumed, and
 * suspended while it is not; it does not hold up the caller. Cancelled when the view is destroyed.
 * Throws IllegalStateException when the fragment has no view.
 */
@Suppress("DEPRECATION")
fun Fragment.withUIContextLifecycleResumed(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launchWhenResumed(block)

/** The fragment's view, once it has one. */
suspend fun Fragment.awaitView(): View = view ?: viewLifecycleOwnerLiveData.asFlow().filterNotNull().first().let { requireView() }
