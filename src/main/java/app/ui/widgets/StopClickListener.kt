/*
 * Routes clicks on its view to the audio view's onStopClick.
 */
package app.ui.widgets

import android.view.View
import com.synoza.views.AudioView

class StopClickListener(
    private val view: AudioView
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.onStopClick()
    }
}
