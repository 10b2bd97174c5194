/*
 * Opens a large reward dialog for the given reward in the screen's context and view lifecycle,
 * passing onComplete along.
 */
package com.synoza.ui.learn

import com.synoza.models.LargeReward
import dialogs.LargeRewardDialog

class ShowRewardsCoroutine(private val screen: LearnScreen, private val reward: LargeReward, private val onComplete: () -> Unit)
{

    operator fun invoke()
    {

        LargeRewardDialog(screen.requireContext(), screen.viewLifecycleOwner.lifecycle, reward, onComplete)

    }

}
