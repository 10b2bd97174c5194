package com.synoza.ui.learn

import com.synoza.models.LargeReward

class NextDeckCoroutine(private val reward: LargeReward, private val screen: LearnScreen)
{

    /*

    Next action after the reward, by its ordinal:
    0 -> select the following action of the screen (wrapping around),
         unless the screen has only one action
    3 -> nothing to do
    any other -> leave screen

    */

    operator fun invoke()
    {

        // This matches on the ordinal, so reordering nextAction's enum constants changes this
        // behaviour.
        when (reward.nextAction.ordinal)
        {

            0    ->
            {

                // search next action
                val actions = screen.actions

                if (actions.size != 1)
                {

                    // An action missing from the list gives -1, which selects the first action.
                    // With 3 actions, index 2 wraps to 0.
                    val index = actions.indexOf(screen.currentAction)

                    // execute
                    screen.selectAction(actions[if (index == actions.lastIndex) 0 else index + 1])

                }

            }
            3    -> { }
            else -> LearnScreen.leave(screen)

        }

    }

}
