package com.synoza.ui.homework

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.util.FragmentUtils
import com.diya.pochatok.R
import com.synoza.models.ApiFileUrl
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Appendix
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise7Data
import com.synoza.models.learn.homeworks.AnswerType
import com.synoza.ui.learn.tabs.exercises.DeckProgressExerciseFragment
import com.synoza.ui.learn.tabs.exercises.ExerciseQuestionFragment
import extensions.awaitView
import extensions.viewBinding
import kotlinx.coroutines.launch
import titles.ExerciseTitles
import ui.base.BaseFragment
import java.io.File

/**
 * The homework editor: a homework's question and its answer, typed (or, for an audio homework, the
 * recording sent before), with photos attached and the code that approves it when it asks for one.
 * A homework answered before shows that answer. The answer goes to the parent, an
 * [AnswerSubmitListener].
 */
class HomeworkEditFragment : BaseFragment(R.layout.fragment_homework_edit) {

    /** The parent of the editor, which sends its answer. */
    interface AnswerSubmitListener {
        /** [attachment] is the audio answer, [photos] the photos ([EditableAttachment]s). */
        fun submitAnswer(text: String?, attachment: EditableAttachment?, photos: ArrayList<*>, passCode: String)

        /** The homework is left without an answer. */
        fun resetExercise()
    }

    /** A file of an answer: a new [file] on the device, or one already uploaded at [url]. */
    data class EditableAttachment(val file: File?, val url: ApiFileUrl?)

    val binding by viewBinding(HomeworkEditBindingFactory)

    val maxPhotos = 5
    val photos = ArrayList<EditableAttachment>()

    /** The copies of picked photos; deleted with the editor. */
    private val files = mutableListOf<File>()

    var homeworkId: Int? = null
    var exerciseId: Int? = null
    private var answer: Exercise7Data.Answer? = null

    private val pickPhotos = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        lifecycleScope.launch { selectPhotos(uris, this@HomeworkEditFragment) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageSelectPhoto.setOnClickListener { pickPhotos.launch("image/*") }
        binding.answerButtonsBinding.buttonAnswerStart.setOnClickListener { (parentFragment as AnswerSubmitListener).resetExercise() }
        binding.answerButtonsBinding.buttonAnswerEnd.setOnClickListener { submit() }
    }

    /** Shows [exercise], a homework to answer in the deck [learnDeck], as [answer] asks for it. */
    fun setup(homeworkId: Int?, exerciseId: Int, learnDeck: LearnDeck, exercise: Exercise<Exercise7Data>, appendix: Appendix, answer: Exercise7Data.Answer) {
        this.homeworkId = homeworkId
        this.exerciseId = exerciseId
        this.answer = answer
        // May be called before the view exists; it is drawn once the view is there.
        lifecycleScope.launchWhenResumed {
            awaitView()
            draw(learnDeck, exercise, appendix, answer)
        }
    }

    private fun draw(learnDeck: LearnDeck, exercise: Exercise<Exercise7Data>, appendix: Appendix, answer: Exercise7Data.Answer) {
        binding.textTitle.text = ExerciseTitles.format(requireContext(), exercise)
        (childFragmentManager.findFragmentById(R.id.deckProgressExerciseFragment) as DeckProgressExerciseFragment).setData(learnDeck, exercise)
        (childFragmentManager.findFragmentById(R.id.exerciseQuestionFragment) as ExerciseQuestionFragment).setQuestion(exercise.data.question, appendix)
        binding.layoutEditMessage.isVisible = answer.answerType == AnswerType.TEXT
        binding.layoutAudio.isVisible = answer.answerType == AnswerType.AUDIO
        binding.qrCodeInput.isVisible = answer.hasCodeToApprove
        answer.homework?.userData?.let { sent ->
            binding.editMessage.setText(sent.text)
            sent.photos.forEach { photos += EditableAttachment(null, it) }
        }
        finishUpload()
        startPostponedEnterTransition()
    }

    /** A text answer is sent trimmed; an audio one without text. */
    private fun submit() {
        val answer = answer ?: return
        val passCode = binding.qrCodeInput.text.toString()
        val listener = parentFragment as AnswerSubmitListener
        if (answer.answerType == AnswerType.TEXT) {
            FragmentUtils.hideKeyboard(this)
            listener.submitAnswer(binding.editMessage.text.toString().trim(), null, photos, passCode)
        } else {
            listener.submitAnswer(null, EditableAttachment(null, answer.homework?.userData?.audio), photos, passCode)
        }
    }

    /** No more photos are picked while picked ones are attached. */
    fun prepareUpload() {
        binding.imageSelectPhoto.isEnabled = false
    }

    fun addAttachment(attachment: EditableAttachment) {
        photos += attachment
    }

    /** Shows how many photos are attached; more can be picked up to [maxPhotos]. */
    fun finishUpload() {
        binding.imageSelectPhoto.isEnabled = photos.size < maxPhotos
        binding.textTitlePhotos.text = getString(R.string.homework_photos, photos.size, maxPhotos)
    }

    override fun onDestroy() {
        files.forEach { it.delete() }
        super.onDestroy()
    }

    companion object {
        /** A copy of the picked [uri] in the app's cache. */
        fun copyUriToFile(fragment: HomeworkEditFragment, uri: Uri): File {
            val context = fragment.requireContext()
            val file = File.createTempFile("homework", ".jpg", context.cacheDir)
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        }

        fun addFile(fragment: HomeworkEditFragment, file: File) {
            synchronized(fragment.files) { fragment.files += file }
        }
    }
}
