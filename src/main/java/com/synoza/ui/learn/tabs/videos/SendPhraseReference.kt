/*
 * Wraps a fragment as a function value that forwards each Word to TabVideosFragment.sendPhrase.
 */
package com.synoza.ui.learn.tabs.videos

import com.synoza.models.learn.Word

class SendPhraseReference(private val fragment: TabVideosFragment): (Word) -> Unit {
    override fun invoke(p1: Word) {
        TabVideosFragment.sendPhrase(fragment, p1)
    }
}
