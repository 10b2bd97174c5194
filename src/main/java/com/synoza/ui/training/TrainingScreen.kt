/*
 * Runs the swipe-to-answer training screen: a word sits between an OK zone above and a KO zone
 * below, and the user drags it through a gesture detector. Without a drag, the word is sent toward
 * KO by a three-second accelerating animation. drawData reacts to each new view-model Data: it
 * resets and fades in a new word, refreshes the counters, and pauses the animators once training
 * ends. One-off events either open the finish popup or leave the screen. The zone rectangles and
 * distances are measured after layout and shared by the drag clamp, the feedback scaling and the
 * release logic, so they must be set before any touch or animation reaches them.
 */
package com.synoza.ui.training

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.RectF
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.training.TrainingFinishFragment
import app.ui.util.animateAlpha
import app.ui.util.AnimatorViewBinder.cancelAnimatorOnDetach
import app.ui.util.fadeIn
import app.ui.util.getBoundsRect
import app.ui.util.FragmentUtils.isCreatedState
import com.diya.pochatok.R
import util.time.formatDuration
import extensions.launchOnViewLifecycle as showFragmentScope
import extensions.viewBinding
import hints.Hints
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import listeners.FingerHintFadeAction
import listeners.WordReleaseListener
import listeners.WordScrollUpdateListener as WordReleaseUpdateListener
import listeners.WordScrollUpdateListener
import listeners.WordTouchListener
import ui.base.BaseScreen

class TrainingScreen :
    BaseScreen<TrainingScreenViewModel.Data>(R.layout.screen_training) {

    override val screenName = "TrainingScreen"

    override val viewModel: TrainingScreenViewModel by viewModels()
    private val binding by viewBinding(TrainingScreenBinder)

    /**
     * Set on touch-down and cleared in onWordReleased; while it is true, startWordScroll does
     * nothing.
     */
    private var isDragging = false
    private var wordScrollAnimator: ValueAnimator? = null
    private var dragReleaseAnimator: ValueAnimator? = null

    /**
     * Zone bounds are captured once after layout; they are lateinit, so any drag, feedback or
     * release before layout throws.
     */
    private lateinit var imageOkBackgroundRect: RectF
    private lateinit var imageKoBackgroundRect: RectF
    private lateinit var textOkRect: RectF
    private lateinit var textKoRect: RectF

    /**
     * Spans over which the feedback changes: from the OK label's centre down to the OK
     * background's bottom, and from the KO background's top down to the KO label's centre.
     */
    private var okDistance = 0f
    private var koDistance = 0f

    /**
     * The word shrinks to 0.5 at most, and the OK/KO labels rest at 0.5 alpha and grow to 1.2 at
     * full progress.
     */
    private val minScale = 0.5f
    private val minAlpha = 0.5f
    private val maxScale = 1.2f


    /**
     * Set when the swipe hint is about to be shown; while it is true, the end of the word's
     * fade-in does not start the auto scroll.
     */
    var hintShown = false

    override suspend fun drawData(
        oldData: TrainingScreenViewModel.Data?,
        data: TrainingScreenViewModel.Data,
    ) {
        super.drawData(oldData, data)

        with(binding) {
            // Первое отображение/новое слово
            data.currentWord?.let { word ->
                if (oldData?.currentWord != word) {
                    // Runs only when the word changed, so redrawing the same word leaves an
                    // in-flight drag alone; once FINISHED, the text keeps the previous word.
                    if (data.status != TrainingScreenViewModel.Status.FINISHED) {
                        textWord.text = word.source
                    }
                    if (data.status == TrainingScreenViewModel.Status.RUNNING) {
                        textWord.translationY = 0f
                        textWord.scaleX = 1f
                        textWord.scaleY = 1f
                        // Resets any drag offset and scale, hides the word and relaxes both labels
                        // before fading in; the auto scroll starts only after the 300 ms fade
                        // ends, while the hint is not pending and the fragment is still in a
                        // created state.
                        textWord.alpha = 0f
                        textOk.animate().setDuration(100L).alpha(minAlpha).scaleX(1f).scaleY(1f)
                        textKo.animate().setDuration(100L).alpha(minAlpha).scaleX(1f).scaleY(1f)
                        textWord.animateAlpha(1f, duration = 300L) {
                            if (!hintShown && isCreatedState()) {
                                startWordScroll()
                            }
                        }
                    }
                }
            }

            // Обновляем счётчики, только если данные изменились
            val oldCounter = oldData?.counters
            val newCounter = data.counters
            // Counters are compared as a whole, so a change in any one of them rewrites all three.
            if (oldCounter != newCounter) {
                counterWords.setString(data.counters.wordsTrainedCount.toString())
                counterPhrases.setString(data.counters.phrasesTrainedCount.toString())
                counterDuration.setString(formatDuration(data.counters.duration))
            }
            // Fires once, on the transition to FINISHED or a status ordered after it; the
            // animators are paused, not cancelled.
            if (oldData?.status != data.status && data.status >= TrainingScreenViewModel.Status.FINISHED) {
                wordScrollAnimator?.pause()
                dragReleaseAnimator?.pause()
            }

            // Only on the first load: either resume a RUNNING session when the swipe hint was seen
            // before, or show the finger hint 500 ms later in the view lifecycle scope.
            if (loadCount == 0) {
                if (Hints.Hint.TRAINING_SWIPE_HINT.isShown()) {
                    if (data.status == TrainingScreenViewModel.Status.RUNNING) {
                        viewModel.resume()
                    }
                } else {
                    hintShown = true
                    showFragmentScope {
                        delay(500)
                        with(binding) {
                            imageHandFinger.fadeIn(
                                onEnd = FingerHintFadeAction(
                                    this,
                                    this@TrainingScreen
                                )
                            )
                        }
                    }
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener { navigateBack() }

        // --- Жесты и анимации фидбека ---
        val touchListener = TouchDragListener()
        // The same listener instance receives onDown and onScroll through the detector;
        // WordTouchListener is given both the screen and the detector.
        val gestureDetector = GestureDetectorCompat(requireContext(), touchListener)

        binding.textWord.setOnTouchListener(WordTouchListener(this, gestureDetector))

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                val data = event.data
                // SHOW_POPUP carries TrainingCounters as the pair's second value, and the cast
                // throws if anything else comes with it; any other action pops the back stack.
                if (data.first == TrainingScreenViewModel.Action.SHOW_POPUP) {
                    val counters = data.second as TrainingCounters
                    TrainingFinishFragment().apply {
                        arguments = bundleOf("ARG_COUNTERS" to counters)
                    }.also {
                        this@TrainingScreen.showPopup(it)
                    }
                } else {
                    navController.popBackStack()
                }
                // Consumed after handling in both branches.
                event.consume()
            }
        }
        // --- гарантируем, что layout завершён ---
        if (requireView().isLaidOut && !requireView().isLayoutRequested) {
            // Measures now if layout is settled, otherwise on the first layout change; that
            // listener removes itself, so measurement runs once.
            imageOkBackgroundRect = RectF(binding.imageOkBackground.getBoundsRect())
            imageKoBackgroundRect = RectF(binding.imageKoBackground.getBoundsRect())
            textOkRect = RectF(binding.textOk.getBoundsRect())
            textKoRect = RectF(binding.textKo.getBoundsRect())

            // For example, an OK background bottom of 300 and an OK label centre of 100 give an
            // okDistance of 200.
            okDistance = imageOkBackgroundRect.bottom - textOkRect.centerY()
            koDistance = textKoRect.centerY() - imageKoBackgroundRect.top
        } else {
            requireView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)

                    imageOkBackgroundRect = RectF(binding.imageOkBackground.getBoundsRect())
                    imageKoBackgroundRect = RectF(binding.imageKoBackground.getBoundsRect())
                    textOkRect = RectF(binding.textOk.getBoundsRect())
                    textKoRect = RectF(binding.textKo.getBoundsRect())

                    okDistance = imageOkBackgroundRect.bottom - textOkRect.centerY()
                    koDistance = textKoRect.centerY() - imageKoBackgroundRect.top
                }
            })
        }
        collectDataViewModel(viewModel)
        binding.textDebugCounter.visibility = View.GONE
    }


    override fun onPause() {
        super.onPause()
        // Only a RUNNING session is suspended: the view model job is cancelled and cleared, and
        // onResume restarts it with resume().
        if (data?.status == TrainingScreenViewModel.Status.RUNNING) {
            val model = viewModel
            model.job?.cancel()
            model.job = null
            wordScrollAnimator?.pause()
            dragReleaseAnimator?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause, under the same status check.
        if (data?.status == TrainingScreenViewModel.Status.RUNNING) {
            viewModel.resume()
            wordScrollAnimator?.resume()
            dragReleaseAnimator?.resume()
        }
    }

    // --- Жесты и анимации ---
    inner class TouchDragListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Finger rawY minus the word's translation at touch-down, so the later translation equals
         * the starting translation plus the finger's travel.
         */
        private var lastTouchOffsetY = 0f

        override fun onDown(e: MotionEvent): Boolean {
            // Сохраняем разницу между первым касанием и текущей позицией текста
            lastTouchOffsetY = e.rawY - binding.textWord.translationY
            // A new touch takes over: both animators are cancelled and dropped, and the auto
            // scroll's cancel flag keeps it from calling onWordReleased.
            isDragging = true
            wordScrollAnimator?.cancel()
            wordScrollAnimator = null
            dragReleaseAnimator?.cancel()
            dragReleaseAnimator = null
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            // Вычисляем новое смещение
            var newTranslationY = e2.rawY - lastTouchOffsetY

            // --- Ограничение, чтобы нельзя было сдвинуть текст за зоны OK/KO
            val textTop = binding.textWord.top + newTranslationY
            val textHeight = binding.textWord.height
            val centerY = textTop + textHeight / 2f
            // Clamps the word's centre between the OK and KO label centres; for example, a centre
            // 20 px above the OK centre gives centerY minus okCenter of -20, so 20 is added and
            // the centres line up.
            if (centerY <= textOkRect.centerY()) {
                // Ограничение сверху
                newTranslationY -= centerY - textOkRect.centerY()
            } else if (centerY >= textKoRect.centerY()) {
                // Ограничение снизу
                newTranslationY -= centerY - textKoRect.centerY()
            }
            binding.textWord.translationY = newTranslationY

            updateFeedbackVisuals()
            return true
        }
    }

    /**
     * Обновление визуальных эффектов на кнопках "OK"/"KO" и самом тексте.
     */
    fun updateFeedbackVisuals() {
        // Word centre including its translation, since y is top plus translationY.
        val textWordY = binding.textWord.y + binding.textWord.height / 2f

        var effectView: View? = null
        var progress = 1f
        // Outside both backgrounds, progress stays 1: the word is fully opaque and unscaled, and
        // no label is changed.
        when {
            textWordY <= imageOkBackgroundRect.bottom -> {
                effectView = binding.textOk
                // Progress is 1 at the OK background edge and 0 at the OK label centre; the KO
                // branch is the mirror of this.
                progress = (textWordY - textOkRect.centerY()) / (okDistance)
            }

            textWordY >= imageKoBackgroundRect.top -> {
                effectView = binding.textKo
                progress = (textKoRect.centerY() - textWordY) / (koDistance)
            }
        }

        // For example, at progress 0.5 the word gets alpha 0.5 and scale 0.75, and the active
        // label gets alpha 0.75 and scale 1.1.
        val p = 1f - progress
        binding.textWord.apply {
            alpha = progress
            val newScale = progress * (1f - minScale) + minScale
            scaleX = newScale
            scaleY = newScale
        }

        effectView?.let { view ->
            view.alpha = p * (1f - minAlpha) + minAlpha
            val newScale = p * (maxScale - 1f) + 1f
            view.scaleX = newScale
            view.scaleY = newScale
        }
    }

    /**
     * Логика, когда следует отпустить слово (по треку/автоматически).
     */
    fun onWordReleased() {
        isDragging = false
        val textWordY = binding.textWord.y + binding.textWord.height / 2f

        // Если уже точно в OK/KO:
        when {
            // Exact float equality: only a word already resting on a label centre answers at once.
            textWordY == textOkRect.centerY() -> {
                viewModel.answer(true)
                return
            }

            textWordY == textKoRect.centerY() -> {
                viewModel.answer(false)
                return
            }
        }

        // Иначе плавно отскочим (или автоматически "упадём" в зоны)
        val toY = when {
            // Inside a background, the word is aimed at that label's centre; between the
            // backgrounds, it falls back to the auto scroll toward KO.
            textWordY <= imageOkBackgroundRect.bottom -> {
                textOkRect.centerY()
            }

            textWordY >= imageKoBackgroundRect.top -> {
                textKoRect.centerY()
            }

            else -> {
                // Начинаем автоматически скроллить текст до KO
                startWordScroll()
                return
            }
        }
        // The end translation adds the remaining gap to the current translation; for example, a
        // centre of 250 aiming at 100 with a translation of -40 gives an end of -190.
        val distance = toY - textWordY
        val bound1 = binding.textWord
        val start = bound1.translationY
        val v = binding.textWord
        val end = v.translationY + distance
        // --- Через ValueAnimator
        val dragReleaseAnimator = ValueAnimator.ofFloat(start, end)
        dragReleaseAnimator.duration = 300
        // Updates go through WordReleaseUpdateListener, an alias of WordScrollUpdateListener, and
        // the end goes through WordReleaseListener; the animator is stored in the field so onDown,
        // onPause and the FINISHED check can reach it.
        dragReleaseAnimator.addUpdateListener(WordReleaseUpdateListener(binding, this))
        dragReleaseAnimator.addListener(WordReleaseListener(this))

        dragReleaseAnimator.cancelAnimatorOnDetach(binding.textWord)

        this.dragReleaseAnimator = dragReleaseAnimator
    }

    /**
     * Автоскролл слова вниз к зоне KO.
     */
    fun startWordScroll() {
        // Never competes with a finger or a running release animation.
        if (isDragging || dragReleaseAnimator?.isRunning == true) return

        val startY = binding.textWord.translationY
        // Target translation: the KO label's centre minus the word's current bounds centre.
        val endY = textKoRect.centerY() - RectF(binding.textWord.getBoundsRect()).centerY()

        val wordScrollAnimator = ValueAnimator.ofFloat(startY, endY)
        wordScrollAnimator.duration = 3000L
        // A factor of 2 makes the scroll start slowly and speed up over the 3000 ms.
        wordScrollAnimator.interpolator = AccelerateInterpolator(2f) // Разгон
        wordScrollAnimator.addUpdateListener(WordScrollUpdateListener(binding, this))
        wordScrollAnimator.addListener(object : Animator.AnimatorListener {
            // Android calls onAnimationEnd after onAnimationCancel as well; this flag keeps a
            // cancelled scroll from releasing the word.
            var cancelled = false
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) onWordReleased()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        wordScrollAnimator.cancelAnimatorOnDetach(binding.textWord)
        this.wordScrollAnimator = wordScrollAnimator
    }

    override fun navigateBack() {
        // With data loaded, leaving goes through the view model as POP_BACK; before that, the base
        // navigation is used.
        if (data != null) viewModel.sendAction(TrainingScreenViewModel.Action.POP_BACK)
        else super.navigateBack()
    }
}
