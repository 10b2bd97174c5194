package com.synoza.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AudioViewSetupObserver(val view: AudioView) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {
        // Pausing goes only to a player in the PLAYING state; others are left as they are.
        if (view.playbackState == AudioView.PlaybackState.PLAYING) {
            AudioView.getPlayer(this.view).playWhenReady = false
        }
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        AudioView.getPlayer(view).release()
    }

    override fun onStop(owner: LifecycleOwner) {}
}
