/*
 * A singleton function value that returns a new StateRecorder on each call.
 */
package com.synoza.ui.learn.tabs.videos

import app.player2.StateRecorder

object StateRecorderFactory: () -> StateRecorder {
    override fun invoke(): StateRecorder {
        return StateRecorder()
    }
}
