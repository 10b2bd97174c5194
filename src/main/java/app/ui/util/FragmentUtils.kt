/*
 * Fragment helpers for snackbars, colors, drawables, keyboard, screen-on flag and view lookup.
 * Each is an extension with a plain-argument twin for non-extension callers. findHostFragment
 * walks up the parent chain to the nearest BaseScreen. awaitResumed bridges view-owner LiveData to
 * coroutines: it registers a FragmentResumeObserver and, on cancellation, a
 * FragmentObserverRemover that unregisters it.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.util.dpToPx
import common.FragmentBindingUtils.getFontResource
import app.helpers.AppPreferences
import app.ui.util.TextViewUtils.setFontResource
import app.ui.util.setOnApplyWindowInsetsListener as doOnApplyWindowInsets
import com.androidadvance.topsnackbar.TSnackbar
import com.diya.pochatok.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.base.BaseFragment
import ui.base.BaseScreen
import ui.base.DataFragment
import kotlin.coroutines.resume

object FragmentUtils {

    fun Fragment.showTopSnackbar(@StringRes resourceTextId: Int,
                                                 @DrawableRes resourceBackgroundId: Int,
                                                 @DrawableRes resourceIconId: Int) {
        // dpToPx gives a 10 margin and a 5 padding, scaled for this fragment.
        val marginEdges = dpToPx(10, this)
        val paddingEdges = dpToPx(5, this)
        val viewId = requireView()
        val text = getString(resourceTextId)
        val snackbar: TSnackbar = TSnackbar.make(viewId, text, TSnackbar.LENGTH_LONG)
        val snackbarLayout: View = snackbar.view
        // InsetsMarginApplier pushes the bar below the status bar and applies marginEdges to its
        // top and sides.
        snackbarLayout.doOnApplyWindowInsets(InsetsMarginApplier(marginEdges))
        snackbarLayout.setPadding(paddingEdges, paddingEdges, paddingEdges, paddingEdges)
        snackbarLayout.setBackgroundResource(resourceBackgroundId)
        // The text gets the company font and white color.
        val textView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
        textView.setFontResource(getFontResource(AppPreferences.companyFont))
        textView.setTextColor(Color.WHITE)
        snackbar.setIconLeft(resourceIconId, 20f)
        snackbar.setIconPadding(dpToPx(15, this))
        snackbar.show()
    }

    /**
     * The extension compiles to the same JVM signature (Fragment, int, int, int), so a distinct
     * JVM name avoids the clash. getColor and getDrawable need none because their parameter order
     * differs.
     */
    @JvmName("showTopSnackbarOf")
    fun showTopSnackbar(fragment: Fragment,
                        @StringRes resourceTextId: Int,
                        @DrawableRes resourceBackgroundId: Int,
                        @DrawableRes resourceIconId: Int) =
        fragment.showTopSnackbar(resourceTextId, resourceBackgroundId, resourceIconId)

    /**
     * requireContext throws if the fragment is not attached.
     */
    fun Fragment.getColor(@ColorRes resourceId: Int) = ContextCompat.getColor(requireContext(), resourceId)

    fun getColor(@ColorRes resourceId: Int, fragment: Fragment) = fragment.getColor(resourceId)

    fun Fragment.getDrawable(@DrawableRes resourceId: Int) = ContextUtils.getDrawableCompat(requireContext(), resourceId)

    fun getDrawable(@DrawableRes resourceId: Int, fragment: Fragment) = fragment.getDrawable(resourceId)

    fun Fragment.setKeepScreenOn(keepScreenOn: Boolean) {
        // With no activity or window, nothing happens.
        if (keepScreenOn) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * A missing id throws NullPointerException through the !!.
     */
    fun <T: View> Fragment.findViewById(viewId: Int) = requireView().findViewById<T>(viewId)!!

    fun Fragment.findHostFragment(): BaseScreen<*> {
        var target: Fragment = this
        // Checks the fragment itself first. For example, a child of a child of a BaseScreen
        // returns that grandparent.
        if (target !is BaseScreen<*>) {
            while (true) {
                // requireParentFragment throws IllegalStateException at a fragment with no parent,
                // so the loop ends either at a BaseScreen or with that exception.
                target = target.requireParentFragment()
                if (target is BaseScreen<*>) break
            }
        }
        return target as BaseScreen<*>
    }

    @JvmName("findHostFragmentOf")
    fun findHostFragment(fragment: Fragment): BaseScreen<*> = fragment.findHostFragment()

    fun Fragment.hideKeyboard() {
        var view: View? = requireActivity().currentFocus

        if (view == null) {
            // Without a focused view, the root view's window token is used.
            view = getView()?.rootView

            if (view == null) return
        }

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 means no hide-only-if-implicit restriction.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmName("hideKeyboardOf")
    fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()

    fun DataFragment<*>.isCreatedState(): Boolean {
        return try {
            // viewLifecycleOwner throws while no view exists, which is caught and reported as
            // false.
            viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        } catch (e: Exception) {
            false
        }
    }

    @JvmName("isCreatedStateOf")
    fun isCreatedState(fragment: DataFragment<*>): Boolean = fragment.isCreatedState()

    fun Fragment.showSnackbar(@StringRes textId: Int, duration: Int) {
        try {
            // Any failure, such as a missing view, is swallowed and no snackbar appears.
            Snackbar.make(requireView(), getString(textId), duration).show()
        } catch (ex: Exception) { }
    }

    @JvmName("showSnackbarOf")
    fun showSnackbar(fragment: Fragment, @StringRes textId: Int, duration: Int) = fragment.showSnackbar(textId, duration)

    // Suspends until the fragment's view lifecycle owner is available.
    suspend fun BaseFragment.awaitResumed() {
        suspendCancellableCoroutine<Unit> { continuation ->
            when {
                // An owner that is already present resumes at once without registering anything.
                viewLifecycleOwnerLiveData.value != null -> continuation.resume(Unit)
                else -> {
                    val resumedOwnerObserver = FragmentResumeObserver(this, continuation)
                    // observeForever needs no lifecycle and must run on the main thread. The
                    // observer removes itself when it fires.
                    viewLifecycleOwnerLiveData.observeForever(resumedOwnerObserver)
                    // If the waiting coroutine is cancelled first, the remover takes the observer
                    // off so it cannot leak.
                    continuation.invokeOnCancellation(FragmentObserverRemover(this, resumedOwnerObserver))
                }
            }
        }
    }
}
