package app.listeners

import android.content.res.Configuration
import androidx.core.util.Consumer
import androidx.fragment.app.u_2

/**
 * Takes Configuration consumers and u_2 listeners through separate registration methods.
 */
interface ActivityCallbacks {
    fun addConfigurationListener(listener: Consumer<Configuration>);
    fun addFragmentListener(listener: u_2);
}
