/*
 * Fills a question exercise screen from an ExerciseDataQuestion and its Appendix. setQuestion
 * waits for awaitResumed, then shows or hides the web view, image, audio view, child video player
 * and extra-theory button, each according to whether the question carries that content. The
 * question text is cut at "///" and passed through linkify, which wraps each line in a paragraph
 * and turns URLs into anchors before the WebView loads it. stopMediaPlayback releases the audio
 * view and pauses the child video player that setQuestion attached. questionHtml carries the text
 * from setQuestion into its posted load.
 */
package com.synoza.ui.learn.tabs.exercises

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.diya.pochatok.R
import app.binding.FragmentExerciseQuestionBinding
import com.synoza.models.learn.exercises.Appendix
import com.synoza.models.learn.exercises.ExerciseDataQuestion
import app.ui.screens.VideoPlayerNewFragment
import com.google.android.exoplayer2.ui.StyledPlayerView
import android.view.ViewGroup
import app.exercise.AppendixClickListener
import app.exercise.ShowMoreClickListener
import ui.base.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import app.ui.util.FragmentUtils.awaitResumed
import app.helpers.AppPreferences
import app.util.dimen
import extensions.launchOnViewLifecycle as launchInViewLifecycle
import extensions.viewBinding

/**
 * Handles the UI for a question exercise.
 */
class ExerciseQuestionFragment : BaseFragment(R.layout.fragment_exercise_question) {

    val binding by viewBinding(FragmentExerciseQuestionBinding::bind)

    /**
     * Written only when the question text is non-blank, so a blank question leaves the earlier
     * value in place.
     */
    var questionHtml: String? = null
    private val dimenSupplier by lazy { dimen(R.dimen.exercises_question_text_size, this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block runs once the view lifecycle reaches STARTED, so the binding views exist when
        // it touches them.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            binding.questionWebView.apply {
                settings.javaScriptEnabled = true
                // The transparent background is applied on a later pass of the view's message
                // queue rather than immediately.
                post {
                    setBackgroundColor(
                        resources.getColor(android.R.color.transparent, requireContext().theme)
                    )
                }
            }
            val colorOn: Int = ContextCompat.getColor(requireContext(), R.color.grey3)
            binding.showHideText.setTextColor(colorOn)
            AppPreferences.textScalePref.flow
                .collectLatest {
                }
        }
    }

    /**
     * Stops audio and video playback.
     */
    fun stopMediaPlayback() {
        // setQuestion shows the audio view only for a question with audio, so a hidden view needs
        // no release.
        if (binding.audioView.isVisible) {
            binding.audioView.releasePlayer()
        }
        if (binding.videoPlayerNewFragment.isVisible) {
            // Assumes a VideoPlayerNewFragment is attached to the container and that the first
            // child of its root is a StyledPlayerView; the casts throw otherwise.
            val videoPlayerFragment =
                childFragmentManager.findFragmentById(R.id.videoPlayerNewFragment) as VideoPlayerNewFragment
            ((videoPlayerFragment.view as ViewGroup).getChildAt(0) as StyledPlayerView).player?.pause()
        }
    }

    /**
     * Sets the question.
     *
     * @param question The question.
     * @param appendix The appendix that contains extra theory.
     */
    fun setQuestion(question: ExerciseDataQuestion, appendix: Appendix) {
        launchInViewLifecycle {
            // Suspends until the fragment is resumed, so every view update below happens on a
            // resumed screen.
            awaitResumed()
            if (!question.text.isBlank()) {
                questionHtml = question.text
                binding.questionWebView.isVisible = true
                // Loads after the WebView has processed its queued work; a blank question text
                // hides the WebView and leaves it unloaded.
                binding.questionWebView.post {
                    val text = questionHtml.orEmpty()
                    // Text after "///" stays hidden until "show more" is pressed; the button shows
                    // only when the text was cut.
                    val shown = if (text.contains("///")) {
                        binding.showHideText.isVisible = true
                        binding.showHideText.setText(R.string.common_show_more)
                        binding.showHideText.setOnClickListener(ShowMoreClickListener(this@ExerciseQuestionFragment))
                        // Only the first "///" counts: "Intro///More" gives index 5, so the
                        // WebView loads "Intro".
                        text.substring(0, text.indexOf("///"))
                    } else {
                        binding.showHideText.isVisible = false
                        text
                    }
                    // Null base and history URLs; the content is treated as UTF-8 HTML.
                    binding.questionWebView.loadDataWithBaseURL(
                        null,
                        linkify(shown),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            } else {
                binding.questionWebView.isVisible = false
                binding.showHideText.isVisible = false
            }
            binding.image.isVisible = question.image != null
            question.image?.let {
                binding.image.loadResource(it.url, null)
            }
            // A question without audio stops and hides the player an earlier call showed.
            if (question.audio == null && binding.audioView.isVisible) binding.audioView.releasePlayer()
            // The view lifecycle is handed to setAudio together with the clip, so the audio view
            // is tied to this fragment's view.
            binding.audioView.isVisible = question.audio != null
            question.audio?.let {
                val lifecycle = viewLifecycleOwner.lifecycle
                binding.audioView.setAudio(lifecycle, it)
            }
            val video = question.video
            if (!video.isBlank()) {
                binding.videoPlayerNewFragment.run { isVisible = true }
                childFragmentManager.commit {
                    // Each call with a video builds a new player fragment, and replace discards
                    // any player from an earlier question.
                    val fragment = VideoPlayerNewFragment()
                    fragment.setVideo(video, null)
                    replace(R.id.videoPlayerNewFragment, fragment)
                }
            } else {
                // A question without video drops the player left by an earlier call.
                binding.videoPlayerNewFragment.isVisible = false
                childFragmentManager.findFragmentById(R.id.videoPlayerNewFragment)?.let { childFragmentManager.commit { remove(it) } }
            }
            if (appendix.pdf != null) {
                binding.extraTheoryButton.setOnClickListener {
                    appendix.pdf.let {
                        AppendixClickListener.onAppendixClicked(
                            appendix,
                            this@ExerciseQuestionFragment,
                        )
                    }
                }
                binding.extraTheoryButton.isVisible = true
            } else {
                // isGone also frees the button's layout space when there is no PDF.
                binding.extraTheoryButton.isGone = true
            }
        }
    }

    companion object {
        fun linkify(text: String): String {
            // The final character class has no '.', ',', ';', ':', '!' or '?', so punctuation
            // after a URL stays outside the link. No class contains '<', so a match stops at
            // "</p>".
            val regex = "\\b(?:https?|ftp):\\/\\/[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]".toRegex()
            val htmlText = text.split("\n").joinToString(separator = "") {
                "<p>" + it + "</p> "
            }.let {
                "<html><body>" + it + "</body></html>"
            }
            return buildString(capacity = htmlText.length) {
                var posAt = 0
                // posAt marks the index just past the previous match. Text between matches is
                // copied unchanged, and each match is replaced by an anchor whose href and label
                // are both the URL.
                regex.findAll(htmlText).forEach {
                    append(htmlText.substring(posAt, it.range.first))
                    val text = it.value
                    val link = "<a href=\"$text\" target=\"_blank\">$text</a>"
                    append(link)
                    posAt = it.range.last + 1
                }
                // Copies whatever follows the last match. When there is no match, this is the
                // whole page.
                if (posAt < htmlText.length) {
                    append(htmlText.substring(posAt, htmlText.length))
                }
            }
        }
    }
}
