/*
 * Cancellation handler that unregisters a FragmentResumeObserver from the fragment's view-owner
 * LiveData. The cause is ignored.
 */
package app.ui.util

import androidx.fragment.app.Fragment

internal class FragmentObserverRemover(
        private val fragment: Fragment,
        private val observer: FragmentResumeObserver
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
    }
}
