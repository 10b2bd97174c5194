/*
 * Handles a tap on a listed deck: the current deck is ignored, an open deck reopens this screen
 * for it with the current action, and a closed one shows a message.
 */
package com.synoza.ui.learn

import com.diya.pochatok.R
import com.synoza.models.branchesTree.DeckList
import ui.learn.ActionLearnScreenSelf

class OnDeckItemClickHandler(private val screen: LearnScreen) : (DeckList) -> Unit
{

    override fun invoke(deck: DeckList)
    {

        val x = screen

        if (x.currentDeck().id == deck.id)
        {

            return
        }

        // if opened
        if (deck.open)
        {

            // Cleared first so this dismiss does not run the popup's listener.
            x.popupWindow?.setOnDismissListener(null)
            x.popupWindow?.dismiss()
            val action = x.currentAction
            x.isNavigating = true
            x.navController.navigate(ActionLearnScreenSelf(deck.id, action?.name))

        }
        else
        {

            x.popupWindow?.dismiss()
            // message
            val error = x.getString(R.string.decks_item_not_open)

            x.showMessage(error)


        }

    }

}
