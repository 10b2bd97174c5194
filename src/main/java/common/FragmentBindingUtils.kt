package common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.annotation.FontRes
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.diya.pochatok.R
import com.synoza.App
import extensions.launchOnLifecycle
import extensions.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Fragment, binding and coroutine helpers for callers that call them through one object,
 * FragmentBindingUtils.x(fragment, ...). Each one does what the helper of the same purpose does.
 */
object FragmentBindingUtils {

    fun <T : ViewBinding> viewBinding(fragment: Fragment, binder: (View) -> T): Lazy<T> = fragment.viewBinding(binder)

    /**
     * Runs [block] in the fragment's lifecycle scope, so it is cancelled when the fragment is
     * destroyed.
     */
    @JvmStatic
    fun launch(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job = fragment.launchOnLifecycle(block)

    fun launchInFragment(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job = fragment.launchOnLifecycle(block)

    /**
     * A progress percentage as a whole number, rounded half up; NaN gives 0.
     */
    fun toProgressInt(progress: Float): Int = Math.round(progress)

    /** Image loads tied to the fragment's lifecycle. */
    fun imageRequests(fragment: Fragment): RequestManager = Glide.with(fragment)

    /**
     * The font of a company's font name (Company.font, kept as AppPreferences.companyFont): its
     * medium face in res/font, or Montserrat's when the app has no font of that name.
     */
    @FontRes
    fun getFontResource(fontName: String): Int {
        val context = App.context
        val id = context.resources.getIdentifier("${fontName.lowercase()}_medium", "font", context.packageName)
        return if (id != 0) id else R.font.montserrat_medium
    }

    fun <T> createSteps(vararg steps: T): List<T> = steps.toList()

    /**
     * For index counters that have passed Int.MAX_VALUE and wrapped to a negative value.
     */
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
