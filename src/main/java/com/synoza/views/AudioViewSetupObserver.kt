package com.synoza.views

import androidx.lifecycle.e_2
import androidx.lifecycle.x_2

class AudioViewSetupObserver(val view: AudioView) : e_2 {
    override fun a(owner: x_2) {}

    override fun b(owner: x_2) {}

    override fun d(owner: x_2) {
        // r(false) goes only to a player in the PLAYING state; others are left as they are.
        if (view.playbackState == AudioView.PlaybackState.PLAYING) {
            AudioView.getPlayer(this.view).r(false)
        }
    }

    override fun e(owner: x_2) {}

    override fun f(owner: x_2) {
        AudioView.getPlayer(view).U()
    }

    override fun g(owner: x_2) {}
}
