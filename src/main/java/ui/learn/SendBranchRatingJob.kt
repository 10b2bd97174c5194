/*
 * Sends a branch rating while the screen's loader is shown and ignores ApiException failures. In
 * the finally block it waits until the screen is started before calling onDone.
 */
package ui.learn

import androidx.lifecycle.whenStarted
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.ui.learn.LearnScreen

class SendBranchRatingJob(
    private val screen: LearnScreen,
    private val branchId: Int,
    private val rating: Int,
    private val onDone: () -> Unit
) {

    suspend fun run() {
        try {
            screen.withLoader {
                runRetrofit {
                    screen.api.rateBranch(branchId, rating)
                }
            }
        } catch (e: ApiException) {
            // ignore
        } finally {
            screen.whenStarted {
                onDone()
            }
        }
    }
}
