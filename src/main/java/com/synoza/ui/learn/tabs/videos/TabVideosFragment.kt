package com.synoza.ui.learn.tabs.videos

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.learn.video.FlipAnimatorUpdateListener
import app.learn.video.FullScreenToggleAction
import app.learn.video.FunctionCheckedChangeListener
import app.learn.video.VideoClickListener
import app.learn.video.VideoRecyclerAdapter
import app.learn.video.WordRecyclerAdapter
import app.learn.video.sendPhraseCoroutine
import app.learn.video.setDataCoroutine
import app.ui.util.FragmentUtils.findHostFragment
import app.ui.screens.VideoPlayerNewFragment
import app.util2.OrientationListener
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.databinding.FragmentTabVideosBinding
import com.synoza.models.learn.Video
import com.synoza.models.learn.Word
import extensions.launchOnLifecycle
import extensions.viewBinding
import ui.base.DataFragment

/**
 * The learn screen's videos tab: the deck's videos and its progress; a video tapped (or the first
 * one not learned, by the play button) plays in the player above the words of the video, and is
 * sent as learned when it ends. Turning the phone or the player's full screen button plays it full
 * screen.
 */
class TabVideosFragment : DataFragment<TabVideosFragmentViewModel.Data>(R.layout.fragment_tab_videos) {

    override val viewModel: TabVideosFragmentViewModel by viewModels()

    private val binding by viewBinding(FragmentTabVideosBinding::bind)

    fun binding() = binding

    val deckId: Int get() = requireArguments().getInt("ARG_DECK_ID")

    val videoPlayerFragment: VideoPlayerNewFragment
        get() = childFragmentManager.findFragmentById(R.id.videoPlayerFragment) as VideoPlayerNewFragment

    val videoAdapter = lazy {
        VideoRecyclerAdapter(lifecycleScope, videoPlayerFragment.vimeoLoader.value, videoTypeColors(), VideoClickReference(this))
    }

    val wordsAdapter = WordRecyclerAdapter(SendPhraseReference(this))

    /** The video played now, sent as learned when it ends. */
    var currentVideo: Video? = null
        private set

    var isVideoPlaying = false
    var isFullScreen = false
    var orientationListener: OrientationListener? = null

    val animationDuration: Long get() = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    /** Whether the words panel is open (its title flipped). */
    private var wordsOpen = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewVideos.adapter = videoAdapter.value
        binding.recyclerView.adapter = wordsAdapter
        binding.switchTranslation.setOnCheckedChangeListener(FunctionCheckedChangeListener { _, checked ->
            wordsAdapter.showTranslation = checked
            wordsAdapter.notifyDataSetChanged()
        })
        binding.wordTextView.setOnClickListener { flipWords(!wordsOpen) }
        videoPlayerFragment.onStateChanged = VideoPlayerStateHandler(this)
        videoPlayerFragment.onFullScreenToggle = FullScreenToggleAction(this)
        // Landscape (0, or 8 reversed) plays full screen, portrait leaves it.
        orientationListener = OrientationListener(requireContext()) { orientation ->
            val landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            if (landscape != isFullScreen) FullScreenToggleAction(this)()
        }
        collectDataViewModel(viewModel)
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
        videoPlayerFragment.player?.pause()
    }

    override fun onDestroyView() {
        binding.recyclerViewVideos.adapter = null
        binding.recyclerView.adapter = null
        super.onDestroyView()
        orientationListener?.disable()
        orientationListener = null
    }

    override suspend fun drawData(oldData: TabVideosFragmentViewModel.Data?, newData: TabVideosFragmentViewModel.Data) {
        super.drawData(oldData, newData)
        val videos = newData.videosResponse.videos.orEmpty()
        wordsAdapter.subject = newData.userInfo.subject
        videoAdapter.value.submitItems(videos, lifecycleScope)
        val deckFragment = childFragmentManager.findFragmentById(R.id.deckProgressVideoFragment) as DeckProgressVideoFragment
        deckFragment.launchOnLifecycle { setDataCoroutine(deckFragment, newData.videosResponse.deck) }
        val next = videos.firstOrNull { it.readyToWatch && it.learned != true } ?: videos.firstOrNull { it.readyToWatch }
        binding.videoAutoPlayButton.isVisible = next != null
        if (next != null && !isVideoPlaying) {
            selectVideo(next)
            binding.videoAutoPlayButton.setOnClickListener(VideoClickListener(this, next))
        }
    }

    fun playVideo(video: Video, play: () -> Unit) {
        selectVideo(video)
        play()
    }

    /** Makes [video] the one played; null stops playing and shows the deck's videos again. */
    fun selectVideo(video: Video?) {
        currentVideo = video
        if (video != null) return
        if (isFullScreen) exitFullScreen()
        isVideoPlaying = false
        orientationListener?.disable()
        binding.layoutVideoPlayer.isVisible = false
        binding.layoutVideoInfo.isVisible = true
        videoAdapter.value.notifyDataSetChanged()
    }

    fun showWords(words: List<Word>, animate: Boolean) {
        wordsAdapter.submitItems(words, lifecycleScope)
        binding.layoutWords.isVisible = words.isNotEmpty()
        if (animate && !wordsOpen) flipWords(true)
    }

    /** Opens the words panel to its full height, or closes it to its title, flipping the title. */
    private fun flipWords(open: Boolean) {
        wordsOpen = open
        val words = binding.layoutWords
        words.measure(View.MeasureSpec.makeMeasureSpec(words.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        val target = if (open) words.measuredHeight.coerceAtLeast(binding.wordTextView.height) else binding.wordTextView.height
        ValueAnimator.ofInt(words.height, target).apply {
            addUpdateListener(FlipAnimatorUpdateListener(this@TabVideosFragment, open))
            duration = animationDuration
            start()
        }
    }

    fun enterFullScreen() {
        isFullScreen = true
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        binding.layoutWords.isVisible = false
    }

    fun exitFullScreen() {
        isFullScreen = false
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.layoutWords.isVisible = wordsAdapter.itemCount > 0
    }

    /** Shows [word] as the server has it now (a phrase's send that failed is retried so). */
    fun refreshWord(word: Word) {
        launchOnLifecycle {
            try {
                val fresh = findHostFragment().runWithProgress { runRetrofit { findHostFragment().apiService().getWord(word.id, deckId) } }.word
                word.learned = fresh.learned
                word.currentLearned = fresh.currentLearned
                wordsAdapter.notifyItemChanged(wordsAdapter.items.indexOf(word))
            } catch (e: ApiException) {
                findHostFragment().handleError(e, onRetry = { refreshWord(word) })
            }
        }
    }

    /** The check mark's colour of each video type. */
    private fun videoTypeColors() = SparseIntArray().apply {
        put(VIDEO_TYPE_LESSON, ContextCompat.getColor(requireContext(), R.color.video_type_lesson))
        put(VIDEO_TYPE_TASK, ContextCompat.getColor(requireContext(), R.color.video_type_task))
    }

    companion object {
        private const val VIDEO_TYPE_LESSON = 1
        private const val VIDEO_TYPE_TASK = 2

        /** A phrase's add button: the word is learned at once and sent, and put back if the send fails. */
        fun sendPhrase(fragment: TabVideosFragment, word: Word) {
            val old = word.copy()
            fragment.launchOnLifecycle { sendPhraseCoroutine(fragment, word, old) }
        }
    }
}
