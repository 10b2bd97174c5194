package app.listeners

import android.content.res.Configuration
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentOnAttachListener

/**
 * Takes Configuration consumers and fragment attach listeners through separate registration methods.
 */
interface ActivityCallbacks {
    fun addConfigurationListener(listener: Consumer<Configuration>);
    fun addFragmentListener(listener: FragmentOnAttachListener);
}
