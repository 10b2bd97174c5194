/*
 * Awaits the screen's pending user data and, if it arrives, shows a level reward dialog that calls
 * onDone when dismissed. If the load fails, onDone runs at once.
 */
package ui.learn

import com.synoza.models.NextLevelReward
import com.synoza.ui.learn.LearnScreen
import dialogs.LevelsRewardDialog
import kotlin.coroutines.cancellation.CancellationException

class ShowNextLevelRewardsJob(
    private val screen: LearnScreen,
    private val reward: NextLevelReward,
    private val onDone: () -> Unit
) {

    suspend fun run() {
        val result = try {
            // A null deferred throws here and is handled like a failed load.
            screen.userDataAsync!!.await()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, while other failures become
            // null.
            throw e
        } catch (e: Exception) {
            null
        } finally {
            // Cleared after success, failure or cancellation alike.
            screen.userDataAsync = null
        }

        if (result != null) {
            LevelsRewardDialog(
                context = screen.requireContext(),
                lifecycle = screen.viewLifecycleOwner.lifecycle,
                reward = reward,
                userInfo = result.first,
                userCounts = result.second,
                onDismiss = onDone,
                takeScreenshotLambda = screen::takeLargeRewardScreenshot
            )
        } else {
            onDone()
        }
    }
}
