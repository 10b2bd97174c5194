/*
 * Waits 200 ms, then hands the given dialog and the host activity to ShareHelper.shareLargeReward.
 */
package ui.learn

import android.app.Dialog
import app.helpers.ShareHelper
import com.synoza.ui.learn.LearnScreen

internal suspend fun LearnScreen.TakeRewardScreenshotCoroutine(dialog: Dialog) {
    kotlinx.coroutines.delay(200)
    ShareHelper.shareLargeReward(dialog, requireActivity())

}
