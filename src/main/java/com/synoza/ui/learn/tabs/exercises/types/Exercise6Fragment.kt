/*
 * Shows a letter-tracing exercise: it decodes its exercise and deck from the "ARG_DATA" argument,
 * wires the answer buttons, title, deck progress and question, then plays a hint in which an arm
 * image moves over the letter along the exercise's points. The enter transition is postponed while
 * the view is created and resumed once the view is laid out, either right away or from a one-shot
 * layout listener. Both routes reset isReady and go through launchWhenReady, which draws the
 * letter before starting the hint. isAnswerChecked holds the answer back with a message while
 * isReady is false.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Appendix
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise6Data
import com.synoza.models.branchesTree.isPassed
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import extensions.launchOnLifecycle
import extensions.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.serialization.Serializable
import titles.ExerciseTitles
import kotlin.math.roundToLong
import kotlin.math.sqrt

class Exercise6Fragment :
    BaseExerciseTypeFragment(R.layout.fragment_exercise6) {
    /**
     * Carried as JSON in the fragment arguments under "ARG_DATA" and decoded on first use.
     */
    @Serializable
    data class Data(
        val exercise: Exercise<Exercise6Data>,
        val learnDeck: LearnDeck,
    )

    val binding by viewBinding(BindingInflater)
    /**
     * NONE mode has no locking, so the first read must happen on the main thread; a string that
     * doesn't match Data makes that read throw.
     */
    private val dataLazy: Data by lazy(LazyThreadSafetyMode.NONE) {
        App
            .json
            .decodeFromString(Data.serializer(), arguments?.getString("ARG_DATA") ?: "")
    }

    val data get() = dataLazy

    /**
     * Read by isAnswerChecked and set to false each time the hint is scheduled.
     */
    var isReady = false
    /**
     * Holds the hint coroutine; it is left unchanged when the letter view is not ready at post
     * time.
     */
    var pendingJob: Job? = null

    // Point of the arm image that is placed on the path, as a fraction of its size.
    private val anchor =
        PointF(
            0.429078f,
            0.0575f,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Both branches in onViewCreated call startPostponedEnterTransition, so the transition
        // waits until the letter layout is known.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindAnswerButtons(
            binding.layoutAnswerButtons,
            binding.viewExamInterceptor,
            data.exercise,
            data.learnDeck,
        )
        // The interceptor bound with the answer buttons is shown only when the deck's exam state
        // counts as passed.
        if (data.learnDeck.exam?.state?.isPassed == true) binding.viewExamInterceptor.isVisible = true

        binding.textTitle.text = ExerciseTitles.format(requireContext(), data.exercise)

        deckProgressFragment.setData(
            learnDeck = data.learnDeck,
            exercise = data.exercise,
        )

        // The question is shown from a copy without its image.
        exerciseQuestionFragment.setQuestion(
            data.exercise.data.question.copy(image = null),
            Appendix(),
        )
        // Sizes are final only when the view is laid out and no layout is pending; otherwise the
        // work waits for the next layout pass. A duration of 0 starts the fade-in without an extra
        // wait.
        if (view.isLaidOut && !view.isLayoutRequested) {
            isReady = false
            launchWhenReady {
                animatePath(
                    points = data.exercise.data.points,
                    duration = 0,
                )
            }
            startPostponedEnterTransition()
        } else {
            view.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first, so later layout changes don't restart the hint.
                        v.removeOnLayoutChangeListener(this)
                        isReady = false
                        launchWhenReady {
                            animatePath(
                                points = data.exercise.data.points,
                                duration = 0,
                            )
                        }
                        startPostponedEnterTransition()
                    }
                },
            )
        }
    }

    /**
     * Draws the letter, then runs [block] as the pending job (which a touch on the letter cancels)
     * once the letter view is ready: drawData posts its size before this post.
     */
    private fun launchWhenReady(block: suspend () -> Unit) {
        viewLifecycleOwner.launchOnLifecycle {
            drawData()
            binding.container.post {
                if (binding.letterView.isReady) pendingJob = viewLifecycleOwner.launchOnLifecycle { block() }
            }
        }
    }

    /** The arm's hint along one track, as the letter view and the track callbacks ask for it. */
    suspend fun animateTrack(trackPath: List<PointF>, startDelay: Long = 0L) = animatePath(trackPath, startDelay)

    // Fades the arm in at the first point, moves it along the points scaled to the letter bitmap, then fades it out.
    private suspend fun animatePath(
        points: List<PointF>,
        duration: Long,
    ) {
        binding.arm.isVisible = true
        binding.arm.alpha = 0f
        // An empty points list throws here, before the bitmap check.
        val start = points[0]
        // Without a bitmap the hint stops here, leaving the arm visible but fully transparent.
        if (binding.letterView.getDrawableBitmap() == null) return
        val width = binding.letterView.getDrawableBitmap()!!.width
        val height = binding.letterView.getDrawableBitmap()!!.height
        // Points are fractions of the bitmap, and the arm is shifted so its anchor sits on the
        // point; with width 700, start.x 0.5 and arm width 141, startX is 350 − 60.5 = 289.5.
        val startX =
            width * start.x -
                anchor.x * binding.arm.width
        val startY =
            height * start.y -
                anchor.y * binding.arm.height
        binding.arm.translationX = startX
        binding.arm.translationY = startY
        // Acts as a start delay; animateTrack passes its startDelay here.
        delay(duration)
        binding.arm
            .animate()
            .setDuration(300)
            .alpha(1f)
        // The animator runs asynchronously, so waiting its 300 ms keeps the move from starting
        // mid-fade.
        delay(300)
        // With a single point the loop is skipped and the arm just fades in and out.
        for (i in 1..points.lastIndex) {
            val point = points[i]
            val prevPoint = points[i - 1]
            val fromX = prevPoint.x * width - anchor.x * binding.arm.width
            val fromY = prevPoint.y * height - anchor.y * binding.arm.height
            val toX = point.x * width - anchor.x * binding.arm.width
            val toY = point.y * height - anchor.y * binding.arm.height
            val dx = toX - fromX
            val dy = toY - fromY
            val distance = sqrt(dy * dy + dx * dx)
            val weightSpeed = 1000f
            val xSpeed = width / weightSpeed
            // Speed is width/1000 pixels per millisecond, so crossing the full bitmap width takes
            // 1000 ms; with width 700 and a 350-pixel segment, duration is 500 ms.
            val duration = (distance / xSpeed).roundToLong()
            binding.arm
                .animate()
                .setDuration(
                    duration,
                ).setInterpolator(LinearInterpolator())
                .translationY(toY)
                .translationX(toX)
            // Waiting out each segment keeps the points visited in order, since a new animate()
            // call would redirect the arm.
            delay(duration)
        }
        binding.arm
            .animate()
            .setDuration(300)
            .alpha(0f)
        // Returns only after the fade-out, so callers that await it know the hint has finished.
        delay(300)
    }

    override fun isAnswerChecked(): Boolean? {
        // Playback stops on every check, whether or not the answer goes through.
        exerciseQuestionFragment.stopMediaPlayback()
        if (!isReady) {
            learnScreen.showMessage(
                getString(R.string.exercises_title_type6_choose_answer),
            )
            // While isReady is false the check yields null after the message; otherwise it yields
            // true.
            return null
        }
        return true
    }

    override fun onProgressChanged(progress: Float) = Unit

    override fun onLastExercise() = Unit

    companion object {
        const val INITIAL_COUNT = 0
    }
}
