package listeners

import android.view.View
import com.diya.pochatok.R
import ui.base.BaseScreen

/** The settings' logs button: opens the logs screen. */
class LogsClickListener(private val screen: BaseScreen<*>) : View.OnClickListener {
    override fun onClick(v: View) = screen.navController.navigate(R.id.logsScreen)
}
