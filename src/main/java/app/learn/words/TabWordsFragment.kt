/*
 * Shows one word card from a deck at a time and lets the user answer it, step to the previous or
 * next word, and play its audio. The first drawData call sets up the deck progress child, the
 * button labels and, for non-general decks, the expert switch. Later calls hand redrawing to
 * RedrawWordLambda. drawWord resets every word view from a Word. audioPlayer lives from
 * onViewCreated to onDestroyView. Answers and navigation stop audio first and are ignored while a
 * SEND_ANSWER action is running.
 */
package app.learn.words

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.util2.AudioExoPlayer
import ui.deck.CircularRevealFragment
import com.diya.pochatok.R
import com.diya.pochatok.databinding.FragmentTabWordsBinding
import com.google.android.exoplayer2.Player
import com.synoza.App
import com.synoza.models.SubjectType
import com.synoza.models.learn.Word
import com.synoza.ui.learn.tabs.words.DeckProgressWordFragment
import extensions.fontRes
import app.util.dimenPx
import extensions.getDimenSp
import extensions.isActionRunning
import extensions.launchOnLifecycle
import extensions.launchOnViewLifecycle as launchWhenViewCreated
import extensions.animateIndicator
import extensions.viewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.helpers.AppPreferences
import app.ui.util.FragmentUtils.getColor
import app.ui.util.TextViewUtils.setFontResource as setFont

/**
 * Typed on WordResult, the value that drawData receives as its old and new data.
 */
class TabWordsFragment :
    CircularRevealFragment<TabWordsFragmentViewModel.WordResult>(R.layout.fragment_tab_words) {

    override val viewModel: TabWordsFragmentViewModel by viewModels()
    val binding by viewBinding(FragmentTabWordsBinding::bind)

    /**
     * Colours are resolved on first use rather than when the fragment is constructed.
     */
    private val audioIconColor: Int by lazy {
        getColor(R.color.audio_icon)
    }
    val audioIconPlayingColor: Int by lazy {
        getColor(R.color.audio_icon_playing)
    }

    private val sourceMarginTop: Int by lazy {
        dimenPx(R.dimen.words_source_margin_top, this)
    }
    /**
     * Base sizes in sp, multiplied by the user text scale in onViewCreated; for example 18 sp at
     * scale 1.25 gives 22.5 sp.
     */
    private val sourceTextSize: Float by lazy {
        getDimenSp(R.dimen.words_source_text_size)
    }
    private val transcriptionTextSize: Float by lazy {
        getDimenSp(R.dimen.words_transcription_text_size)
    }
    private val translationTextSize: Float by lazy {
        getDimenSp(R.dimen.words_translation_text_size)
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; the audio coroutine reads it late, so
     * a destroyed view means no playback.
     */
    var audioPlayer: AudioExoPlayer? = null

    /**
     * Read once when the fragment is constructed; missing user info or a missing subject counts as
     * not general.
     */
    private val isGeneralDeck: Boolean =
        AppPreferences.userInfoPref.value?.subject?.subjectType == SubjectType.GENERAL

    override val screenName: String = "LearnWordsTab"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Started again once the first data has been drawn
        postponeEnterTransition()
        // Paired with startPostponedEnterTransition at the end of the first drawData.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override suspend fun drawData(
        oldData: TabWordsFragmentViewModel.WordResult?,
        newData: TabWordsFragmentViewModel.WordResult,
    ) {
        super.drawData(oldData, newData)

        App.logger.log("TabWordsFragment.drawData: deckId=${viewModel.deckId}")

        // A loadCount of 0 marks the first draw, the only time the child fragment, button labels
        // and switch listener are set up.
        if (loadCount == 0) {
            val deckProgressWordFragment =
                childFragmentManager.findFragmentById(R.id.deckProgressWordFragment) as DeckProgressWordFragment
            val learnDeck = newData.wordResponse.deck
            // Deferred until the child fragment has a view, since drawDeck needs it and the child
            // may not have one yet.
            deckProgressWordFragment.launchWhenViewCreated {
                deckProgressWordFragment.drawDeck(learnDeck)
            }

            drawWord(newData.wordResponse.word)

            // drawWord has already run, so on the first load these lines override the
            // transcription and translation visibility it set.
            if (isGeneralDeck) {
                binding.textEasy.isVisible = false
                binding.switchExpert.isVisible = false
                binding.textExpert.isVisible = false
                binding.textTranscription.isVisible = false
                binding.textTranslation.isVisible = false
                with(binding.layoutAnswerButtons.buttonAnswerStart) {
                    setFont(AppPreferences.language.fontRes)
                    setText(R.string.learn_words_general_button_answer_start)
                }
                with(binding.layoutAnswerButtons.buttonAnswerEnd) {
                    setText(R.string.learn_words_general_button_answer_end)
                }
            } else {
                // Registered after drawWord, so the switch restore inside that first drawWord call
                // does not reach this listener or save anything.
                binding.switchExpert.setOnCheckedChangeListener { _, isChecked ->
                    setExpertMode(expert = isChecked, save = true)
                }
                with(binding.layoutAnswerButtons.buttonAnswerStart) {
                    setFont(AppPreferences.language.fontRes)
                    setText(R.string.learn_words_language_button_answer_start)
                }
                with(binding.layoutAnswerButtons.buttonAnswerEnd) {
                    setText(R.string.learn_words_language_button_answer_end)
                }
            }
        } else {
            // The interceptor view stays visible until the new word has been revealed, then it is
            // hidden again.
            binding.viewInterceptor.isVisible = true
            RedrawWordLambda(this, newData)()
        }

        // Only the first load started postponed, so only it starts the transition again.
        if (loadCount == 0) {
            startPostponedEnterTransition()
        }
    }

    /**
     * Every view is set on each call, including hiding empty fields, so nothing from the previous
     * word is left on screen.
     */
    fun drawWord(word: Word) {
        App.logger.log("TabWordsFragment.drawWord: wordId=${word.id}")

        binding.textSource.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = sourceMarginTop
        }

        if (word.source.isNotEmpty()) {
            binding.textSource.text = word.source
            binding.textSource.isVisible = true
        } else {
            binding.textSource.text = ""
            binding.textSource.isVisible = false
        }

        // A word without an image hides the view instead of keeping the last picture.
        word.image?.let { image ->
            binding.image.loadResource(image.url, null)
            binding.image.isVisible = true
        } ?: run {
            binding.image.isVisible = false
        }

        if (word.transcription.isNotEmpty()) {
            binding.textTranscription.text = word.transcription
            binding.textTranscription.isVisible = true
        } else {
            binding.textTranscription.text = ""
            binding.textTranscription.isVisible = false
        }

        if (word.translation.isNotEmpty()) {
            binding.textTranslation.text = word.translation
            binding.textTranslation.isVisible = true
        } else {
            binding.textTranslation.text = ""
            binding.textTranslation.isVisible = false
        }

        // The mark shows when the word is learned now or was learned in another deck; with
        // currentLearned false and learnedInDeck null it is hidden. General decks collapse its
        // space (isGone), while other decks keep it (isInvisible).
        val generalDeck = isGeneralDeck
        word.learnedInDeck.let { learnedInDeck ->
            if (generalDeck) {
                binding.imageLearned.isGone = !word.currentLearned && learnedInDeck == null
            } else {
                binding.imageLearned.isInvisible = !word.currentLearned && learnedInDeck == null
            }
            learnedInDeck?.let {
                binding.textLearnedInDeck.isVisible = true
                binding.textLearnedInDeck.text =
                    getString(R.string.learn_words_learned_in_deck, learnedInDeck.deckName)
            } ?: run {
                binding.textLearnedInDeck.isVisible = false
            }
        }

        // The click toggles playback. It stops when the player exists, is playing and is ready;
        // otherwise it recolours the indicator and starts playback.
        word.audio?.let { audio ->
            binding.buttonAudio.setOnClickListener {
                val audioUrl = audio.url
                val player = audioPlayer
                if (player != null && player.player.isPlaying && player.player.playbackState == Player.STATE_READY) {
                    stopAudio()
                } else {
                    binding.indicatorAudio.animateIndicator(audioIconColor, true, 0.2f)
                    launchOnLifecycle {
                        binding.indicatorAudio.animateIndicator(audioIconPlayingColor, true, 0.2f)
                        // Reads the field when the coroutine runs. After onDestroyView the field
                        // is null and nothing plays.
                        PlayAudioJob(audioUrl)
                    }
                }
            }

            // The button and indicator are shown only when the word has audio.
            binding.buttonAudio.isVisible = true
            binding.indicatorAudio.isVisible = true

            binding.indicatorAudio.animateIndicator(audioIconColor, false, 0.2f)
        } ?: run {
            binding.buttonAudio.isVisible = false
            binding.indicatorAudio.isVisible = false
        }

        // Runs once the scroll content has been laid out
        val onScrollContentLaidOut = {
            binding.scrollView.scrollTo(0, 0)
        }
        // When the fragment is resumed, doOnLayout may run at once if the content is already laid
        // out. Otherwise the scroll waits for the next pre-draw, so each new word starts scrolled
        // to the top.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            binding.scrollViewChild.doOnLayout { onScrollContentLaidOut() }
        } else {
            binding.scrollViewChild.doOnPreDraw { onScrollContentLaidOut() }
        }

        // The switch and views change only if the "is_expert" key was ever stored. save = false
        // avoids the fade and rewriting the same value.
        if (!generalDeck) {
            (if (AppPreferences.getPreferences().contains("is_expert")) {
                AppPreferences.getPreferences().getBoolean("is_expert", false)
            } else {
                null
            })?.let { isExpert ->
                binding.switchExpert.isChecked = isExpert
                setExpertMode(isExpert, save = false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the player and clearing the field makes any pending audio coroutine see null.
        audioPlayer?.player?.release()
        audioPlayer = null
    }

    /**
     * Stops audio and then submits through viewModelScope, so the request is not tied to the view.
     * Taps while SEND_ANSWER is running, or with no current data, do nothing, which prevents
     * double submission.
     */
    fun sendAnswer(isCorrect: Boolean) {
        stopAudio()

        if (!viewModel.loadingStates.value[TabWordsFragmentViewModel.WordAction.SEND_ANSWER].isActionRunning) {
            viewModel.dataFlow.value?.let { wordInfo ->
                viewModel.viewModelScope.launch {
                    viewModel.sendAnswer(wordInfo, isCorrect)
                }
            }
        }
    }

    /**
     * save = true means the user flipped the switch: the label change fades over 200 ms and the
     * choice is persisted. A restore passes false.
     */
    fun setExpertMode(expert: Boolean, save: Boolean) {
        if (save) {
            TransitionManager.beginDelayedTransition(binding.root, Fade().apply {
                setDuration(200L)
                addTarget(binding.textEasy)
                addTarget(binding.textExpert)
            })
        }

        with(ResourcesCompat.getFont(requireContext(), AppPreferences.language.fontRes)) {
            // Expert mode bolds the expert label and hides both helper texts.
            if (expert) {
                binding.textEasy.setTypeface(this, Typeface.NORMAL)
                binding.textExpert.setTypeface(this, Typeface.BOLD)
                binding.textTranscription.isVisible = false
                binding.textTranslation.isVisible = false
            } else {
                binding.textEasy.setTypeface(this, Typeface.BOLD)
                binding.textExpert.setTypeface(this, Typeface.NORMAL)
                // Easy mode shows a helper text only if drawWord gave it content, so an empty
                // transcription stays collapsed.
                binding.textTranscription.isGone = binding.textTranscription.text.isEmpty()
                binding.textTranslation.isGone = binding.textTranslation.text.isEmpty()
            }
        }

        if (save) {
            // The edit extension applies the change without blocking the main thread.
            AppPreferences.getPreferences().edit {
                putBoolean("is_expert", expert)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Playback does not continue while the fragment is paused.
        stopAudio()
    }

    fun stopAudio() {
        val player = audioPlayer
        // Acts only when something is playing and ready; otherwise neither the player nor the
        // indicator is touched.
        if (player != null && player.player.isPlaying && player.player.playbackState == Player.STATE_READY) {
            audioPlayer?.release()
            binding.indicatorAudio.animateIndicator(audioIconColor, false, 0.2f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutAnswerButtons.buttonAnswerStart
            .setBackgroundColor(getColor(R.color.startButton))

        // Applies the user text scale while started; for example 16 sp at scale 1.5 gives 24 sp.
        // filterNotNull skips an unset scale, and collectLatest drops an older scale when a newer
        // one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            AppPreferences.textScalePref.flow.filterNotNull().collectLatest { scale ->
                binding.textSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, sourceTextSize * scale)
                binding.textTranscription.setTextSize(TypedValue.COMPLEX_UNIT_SP, transcriptionTextSize * scale)
                binding.textTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationTextSize * scale)
            }
        }

        // A new player is created for each view and released in onDestroyView.
        audioPlayer = AudioExoPlayer(requireContext())

        // Previous and next use the same SEND_ANSWER gate as answers, so navigation waits for a
        // pending answer.
        binding.imagePreviousWord.setOnClickListener {
            stopAudio()
            if (!viewModel.loadingStates.value[TabWordsFragmentViewModel.WordAction.SEND_ANSWER].isActionRunning) {
                viewModel.dataFlow.value?.let { wordInfo ->
                    viewModel.viewModelScope.launch {
                        viewModel.getPreviousWord(wordInfo)
                    }
                }
            }
        }
        binding.imageNextWord.setOnClickListener {
            stopAudio()
            if (!viewModel.loadingStates.value[TabWordsFragmentViewModel.WordAction.SEND_ANSWER].isActionRunning) {
                viewModel.dataFlow.value?.let { wordInfo ->
                    viewModel.viewModelScope.launch {
                        viewModel.GetNextWordJob(wordInfo)
                    }
                }
            }
        }

        // The start button sends an incorrect answer and the end button sends a correct one.
        with(binding.layoutAnswerButtons.buttonAnswerStart) {
            setFont(AppPreferences.language.fontRes)
            setOnClickListener {
                sendAnswer(false)
            }
        }
        with(binding.layoutAnswerButtons.buttonAnswerEnd) {
            setFont(AppPreferences.language.fontRes)
            setOnClickListener {
                sendAnswer(true)
            }
        }

        // Runs last, after the player and click handlers exist.
        collectDataViewModel(viewModel)
    }
}
