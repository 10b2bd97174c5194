/*
 * Base fragment that logs a screen-view analytics event on resume and sends system back presses to
 * navigateBack. It can also set a status-bar top margin on the layoutContent view, and it tracks
 * postponed enter transitions. The postponed flag is set when a transition is postponed and
 * cleared when it starts. Because of this, the parent's onChildAttached hook fires only once for
 * each postponement.
 */
package ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import app.helpers.SessionManager
import app.ui.util.setOnApplyWindowInsetsListener
import extensions.launchOnViewLifecycle
import com.diya.pochatok.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.synoza.App
import kotlinx.coroutines.delay

abstract class BaseFragment(contentLayoutId: Int) : LifecycleLoggingFragment(contentLayoutId) {
    open val screenName: String? = null
    private var postponed = false
    open val shouldApplyInsets: Boolean = false

    val navController: NavController by lazy {
        findNavController()
    }

    override fun onResume() {
        super.onResume()
        val name = screenName
        // Nothing is logged while screenName is null, which is the default.
        name?.let {
            App.analytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to it,
                    FirebaseAnalytics.Param.SCREEN_CLASS to it
                )
            )
        }
    }

    open fun navigateToLaunchScreen() {
        SessionManager.logout()
        navController.navigate(R.id.action_global_launchScreen, null)
    }

    open fun navigateBack() {
        // Skip the current entry and look for a previous destination that is not a graph
        val backStackEntries = navController.currentBackStack.value.reversed().drop(1)
        val entries = backStackEntries.filterNot { it.destination is NavGraph }
        // Example: a stack of graph, home, details becomes home, graph after reversing and
        // dropping the top entry, so home remains and the stack pops. A stack of graph, home
        // leaves only the graph, so the activity finishes.
        if (entries.firstOrNull() == null) {
            requireActivity().finish()
        } else {
            navController.popBackStack()
        }
    }

    open fun onChildAttached(fragment: BaseFragment) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the callback is bound to this fragment's lifecycle, it is active only while the
        // fragment is at least started. It is enabled from the start and consumes every back
        // press.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, true) { navigateBack() }
    }

    final override fun postponeEnterTransition() {
        postponed = true
        super.postponeEnterTransition()
    }

    fun postponeEnterTransitionSafely() {
        // The view lifecycle owner is still null before the view exists, so this check enforces
        // the required call timing.
        if (viewLifecycleOwnerLiveData.value != null) {
            throw IllegalStateException("This fun should be called in onCreateView before super.onCreateView()")
        }
        postponed = true
        // This is a fallback start after 500 ms. If the transition has already started, the
        // cleared postponed flag makes this call a no-op.
        launchOnViewLifecycle {
            delay(500)
            startPostponedEnterTransition()
        }
        postponeEnterTransition()
    }

    final override fun startPostponedEnterTransition() {
        if (!postponed)
            return

        // Let the parent know that this child's transition has started
        (parentFragment as? BaseFragment)?.onChildAttached(this@BaseFragment)
        postponed = false

        super.startPostponedEnterTransition()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldApplyInsets) {
            view.findViewById<View>(R.id.layoutContent)?.apply {
                setOnApplyWindowInsetsListener(TopInsetsListener)
            }
        }
    }
}
