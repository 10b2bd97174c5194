/*
 * Moves the audio answer through a four-state cycle, one step per click. READY leads to recording,
 * RECORDING stops it, STOPPED leads to playback and PLAYING stops it. The handler reads and writes
 * the state, recorder, player and recorded file that live on HomeworkEditFragment. It creates the
 * recorder and the player on first use. Recording and playback begin inside coroutines that are
 * launched through FragmentBindingUtils.
 */
package app.homework

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.view.View
import common.FragmentBindingUtils
import app.ui.util.FragmentUtils
import app.util2.AudioExoPlayer
import app.util2.AudioRecorder
import com.diya.pochatok.R
import com.synoza.ui.homework.HomeworkEditFragment
import com.synoza.ui.homework.StartPlayingCoroutine
import com.synoza.ui.homework.StartRecordingCoroutine

class RecordButtonClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment.state) {
            HomeworkEditFragment.State.READY -> {
                // Recording begins only when RECORD_AUDIO is granted. Otherwise this click ends in
                // a request for the permission, with or without a rationale first.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED)
                {
                    // An existing recorder is reused, so repeated recordings all go through the
                    // same AudioRecorder instance.
                    if (null == fragment.audioRecorder) {
                        fragment.audioRecorder = AudioRecorder()
                    }
                    FragmentBindingUtils.launch(fragment) { StartRecordingCoroutine(fragment).run() }
                } else {
                    // Explain why the permission is needed before asking again
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        FragmentUtils.findHostFragment(fragment).showMessage(
                            message = fragment.getString(R.string.homework_permission_record_audio_rationale),
                            negativeLabel = fragment.getString(R.string.common_cancel),
                            positiveLabel = fragment.getString(R.string.common_grant_permission),
                            onPositive = {
                                fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                            }
                        )
                    } else {
                        // With no rationale to show, the permission is
                        // requested directly.
                        fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    }
                }
            }
            HomeworkEditFragment.State.RECORDING -> run {
                fragment.audioRecorder?.apply {
                    // The low-level recorder is stopped only while it is still recording, because
                    // MediaRecorder.stop throws IllegalStateException when nothing is being
                    // recorded.
                    if (recording) {
                        progressJob?.cancel()
                        progressJob = null
                        mediaRecorder.stop()
                        recording = false
                    }
                }
                // The file returned by stopRecording is the one SubmitAnswerClickListener later
                // sends as the audio attachment. STOPPED makes the next click start playback.
                fragment.recordedFile = fragment.stopRecording()
                fragment.state = HomeworkEditFragment.State.STOPPED
                // This is the only branch that refreshes the controls here. The other branches
                // only change state or launch a coroutine.
                fragment.updateControls()
            }
            HomeworkEditFragment.State.STOPPED -> {
                // The player is created once and reused for every later playback.
                if (null == fragment.audioPlayer) {
                    fragment.audioPlayer = AudioExoPlayer(fragment.requireContext())
                }
                FragmentBindingUtils.launch(fragment) { StartPlayingCoroutine(fragment).run() }
            }
            // Stopping playback goes back to STOPPED and keeps the recorded file, so the next
            // click plays it again.
            HomeworkEditFragment.State.PLAYING -> {
                fragment.audioPlayer?.release()
                fragment.state = HomeworkEditFragment.State.STOPPED
            }
        }
    }
}
