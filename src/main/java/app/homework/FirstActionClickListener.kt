/*
 * Passes every click straight to HomeworkEditFragment.onPlaybackAction, together with the fragment
 * this listener holds.
 */
package app.homework

import android.view.View
import com.synoza.ui.homework.HomeworkEditFragment

class FirstActionClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    override fun onClick(v: View?) = HomeworkEditFragment.onPlaybackAction(fragment)
}
