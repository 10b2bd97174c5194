/*
 * Calls leave at once unless the reward was claimed; then the after-reward step receives leave.
 */
package com.synoza.ui.learn

class RewardEndCoroutine(val rewardClaimed: Boolean, val screen: LearnScreen, val leave: () -> Unit)
{

    operator fun invoke()
    {

        // start for reward claimed
        if (rewardClaimed)
        {

            screen.showAfterReward(leave)

        }
        else leave()

    }

}
