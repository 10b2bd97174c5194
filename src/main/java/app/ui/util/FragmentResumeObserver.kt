/*
 * Single-use LiveData observer that resumes a waiting coroutine the first time the fragment's view
 * lifecycle owner is delivered.
 */
package app.ui.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FragmentResumeObserver(
        private val fragment: Fragment,
        private val continuation: CancellableContinuation<Unit>
) : Observer<LifecycleOwner> {

    override fun onChanged(value: LifecycleOwner) {
        // Removing itself first means a later owner change cannot resume the same continuation
        // again. A second resume would throw.
        fragment.viewLifecycleOwnerLiveData.removeObserver(this)
        continuation.resume(Unit)
    }

}
