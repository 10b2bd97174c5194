/*
 * Routes clicks on its view to the audio view's onPlayClick.
 */
package app.ui.widgets

import android.view.View
import com.synoza.views.AudioView

class PlayClickListener(
    private val view: AudioView
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.onPlayClick()
    }
}
