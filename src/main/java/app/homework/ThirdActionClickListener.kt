/*
 * Passes every click straight to HomeworkEditFragment.onRecordAction, together with the fragment
 * this listener holds.
 */
package app.homework

import android.view.View
import com.synoza.ui.homework.HomeworkEditFragment

class ThirdActionClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    override fun onClick(v: View?) = HomeworkEditFragment.onRecordAction(fragment)
}
