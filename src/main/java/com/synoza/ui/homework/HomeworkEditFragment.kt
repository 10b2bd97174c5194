package com.synoza.ui.homework

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.helpers.AppPreferences
import app.homework.EditModeClickListener
import app.homework.FirstActionClickListener
import app.homework.PhotoCaptureCallback
import app.homework.PickResultCallback
import app.homework.PlaybackResetClickListener
import app.homework.RecordButtonClickListener
import app.homework.SendAnswerClickListener
import app.homework.SubmitAnswerClickListener
import app.homework.ThirdActionClickListener
import app.result.ActivityResultRegistry
import app.result2.ActivityResultContract
import app.ui.util.FragmentUtils.showSnackbar
import app.util2.AudioExoPlayer
import app.util2.AudioRecorder
import com.diya.pochatok.R
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.synoza.models.ApiFileUrl
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Appendix
import com.synoza.models.learn.exercises.Exercise
import com.synoza.models.learn.exercises.Exercise7Data
import com.synoza.models.learn.exercises.ExerciseDataQuestion
import com.synoza.models.learn.homeworks.AnswerType
import com.synoza.models.learn.homeworks.HomeworkOne
import com.synoza.ui.learn.tabs.exercises.DeckProgressExerciseFragment
import com.synoza.ui.learn.tabs.exercises.ExerciseQuestionFragment
import extensions.awaitView
import extensions.launchOnViewLifecycle
import extensions.viewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import titles.ExerciseTitles
import ui.base.BaseFragment
import util.time.formatDuration
import java.io.File

/**
 * The homework editor: a homework's question and its answer, typed or recorded (an audio answer is
 * recorded, stopped, played back and reset), with photos picked or taken and the code that
 * approves it (typed or scanned) when it asks for one. A homework answered before shows that
 * answer and the teacher's comment; its text is edited after a tap on edit. The answer goes to the
 * parent, an [AnswerSubmitListener].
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

    /** What is answered: a text or an audio ([kind]), over the [homework] sent before if any. */
    data class EditData(val kind: AnswerType, val homework: HomeworkOne<HomeworkOne.HomeworkData>?, val hasCodeToApprove: Boolean)

    /** The audio answer: nothing recorded, recording, a recording to play, playing it. */
    enum class State { READY, RECORDING, STOPPED, PLAYING }

    val binding by viewBinding(HomeworkEditBindingFactory)

    fun binding() = binding

    val maxPhotos = 5
    val photos = ArrayList<EditableAttachment>()

    /** The copies of picked photos and the photos taken; deleted with the editor. */
    private val files = mutableListOf<File>()

    var homeworkId: Int? = null
    var exerciseId: Int? = null
    lateinit var data: EditData

    /** The text size the answer's texts are scaled from. */
    val baseTextSize = MutableStateFlow<Float?>(null)

    var state = State.READY
        set(value) {
            field = value
            if (view != null) updateControls()
        }
    val maxDurationMs = 5 * 60 * 1000L
    var positionMs = 0L
    var audioRecorder: AudioRecorder? = null
    var audioPlayer: AudioExoPlayer? = null
    var recordedFile: File? = null

    /** Where the camera writes the photo being taken. */
    @JvmField
    var photoFile: File? = null

    private val pickPhotos = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        lifecycleScope.launch { selectPhotos(uris, this@HomeworkEditFragment) }
    }

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        PhotoCaptureCallback(this).onResult(it)
    }

    private val scanCode = registerForActivityResult(ScanContract()) { PickResultCallback(this).onResult(it) }

    /** The editor's own contracts (the camera's) start their activity from here and get its result back. */
    private val resultRegistry = object : ActivityResultRegistry() {
        @Suppress("DEPRECATION")
        override fun dispatchLaunch(requestCode: Int, contract: ActivityResultContract<Any?, Any?>, input: Any?) {
            val result = contract.getSynchronousResult(requireActivity(), input)
            if (result != null) dispatchResult(requestCode, result.value)
            else startActivityForResult(contract.createIntent(requireActivity(), input), requestCode)
        }
    }

    @JvmField
    val photoLauncher = resultRegistry.register("takePhoto", TakePhotoContract()) { taken ->
        val file = photoFile
        if (taken == true && file != null) lifecycleScope.launch { TakePhotoCallbackCoroutine(this@HomeworkEditFragment, file).run() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        postponeEnterTransitionSafely()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageSelectPhoto.setOnClickListener { pickPhotos.launch("image/*") }
        binding.imageTakePhoto.setOnClickListener { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }
        binding.qrCodeButtonImage.setOnClickListener { scanCode.launch(ScanOptions()) }
        binding.buttonRecord.setOnClickListener(ThirdActionClickListener(this))
        binding.buttonDelete.setOnClickListener(FirstActionClickListener(this))
        binding.answerButtonsBinding.buttonAnswerStart.setOnClickListener(SendAnswerClickListener(this))
        binding.answerButtonsBinding.buttonAnswerEnd.setOnClickListener(SubmitAnswerClickListener(this))
        baseTextSize.value = binding.editMessage.textSize
        launchOnViewLifecycle {
            AppPreferences.textScalePref.flow.filterNotNull().collectLatest { TextSizeUpdater(this@HomeworkEditFragment).invoke(it) }
        }
        updateControls()
    }

    /** Shows [exercise], a homework to answer in the deck [learnDeck], as [answer] asks for it. */
    fun setup(homeworkId: Int?, exerciseId: Int, learnDeck: LearnDeck, exercise: Exercise<Exercise7Data>, appendix: Appendix, answer: Exercise7Data.Answer) {
        this.homeworkId = homeworkId
        this.exerciseId = exerciseId
        data = EditData(answer.answerType, answer.homework, answer.hasCodeToApprove)
        // May be called before the view exists; it is drawn once the view is there.
        lifecycleScope.launchWhenResumed {
            awaitView()
            binding.textTitle.text = ExerciseTitles.format(requireContext(), exercise)
            (childFragmentManager.findFragmentById(R.id.deckProgressExerciseFragment) as DeckProgressExerciseFragment).setData(learnDeck, exercise)
            draw(exercise.data.question, appendix, editable = true)
        }
    }

    /** Shows the sent [homework], asked [question] on [createdAt]: its answer, to edit, and its review. */
    fun onHomeworkDataReady(
        createdAt: Long,
        question: ExerciseDataQuestion,
        checkData: Any?,
        onOutsideTouch: (() -> Unit)?,
        homework: HomeworkOne<HomeworkOne.HomeworkData>,
        onNextListener: (() -> Unit)?
    ) {
        homeworkId = homework.id
        data = EditData(homework.answerType, homework, (homework.data as? HomeworkOne.HomeworkTodoData)?.hasCodeToApprove == true)
        lifecycleScope.launchWhenResumed {
            awaitView()
            binding.deckProgressExerciseFragment.isVisible = false
            binding.textStatusDate.text = java.text.DateFormat.getDateInstance().format(java.util.Date(createdAt))
            binding.textStatusDate.isVisible = true
            homework.teacherData?.let {
                binding.textTeacherComment.text = it.comment
                binding.textTeacherComment.isVisible = it.comment.isNotBlank()
            }
            draw(question, Appendix(), editable = false)
        }
    }

    /** Shows a to-do homework asking [question], answered as [answerType], with a code when [hasCodeToApprove]. */
    fun setHomeworkTodo(
        answerType: AnswerType,
        question: ExerciseDataQuestion,
        homework: HomeworkOne<HomeworkOne.HomeworkData>?,
        onOutsideTouch: (() -> Unit)?,
        onNextListener: (() -> Unit)?,
        hasCodeToApprove: Boolean?
    ) {
        data = EditData(answerType, homework, hasCodeToApprove == true)
        lifecycleScope.launchWhenResumed {
            awaitView()
            binding.deckProgressExerciseFragment.isVisible = false
            draw(question, Appendix(), editable = true)
        }
    }

    /** The question, then the answer as [data] asks for it; a sent text shows read-only unless [editable]. */
    private fun draw(question: ExerciseDataQuestion, appendix: Appendix, editable: Boolean) {
        val data = data
        (childFragmentManager.findFragmentById(R.id.exerciseQuestionFragment) as ExerciseQuestionFragment).setQuestion(question, appendix)
        binding.layoutEditMessage.isVisible = data.kind == AnswerType.TEXT
        binding.layoutAudio.isVisible = data.kind == AnswerType.AUDIO
        binding.qrCodeInput.isVisible = data.hasCodeToApprove
        binding.qrCodeButtonImage.isVisible = data.hasCodeToApprove
        data.homework?.userData?.let { sent ->
            binding.editMessage.setText(sent.text)
            if (!editable) {
                binding.editMessage.isVisible = false
                binding.webView.loadDataWithBaseURL(null, sent.text, "text/html", "utf-8", null)
                binding.webView.isVisible = true
                binding.buttonEditMessage.isVisible = true
                binding.buttonEditMessage.setOnClickListener(EditModeClickListener(this, data))
            }
            sent.photos.forEach { photos += EditableAttachment(null, it) }
            // A sent recording can be played back and recorded over.
            if (sent.audio != null) state = State.STOPPED
        }
        finishUpload()
        startPostponedEnterTransition()
    }

    /** The record button and the time shown for the [state] of the audio answer. */
    fun updateControls() {
        val state = state
        binding.imageRecordButtonFirst.setImageResource(
            if (state == State.READY || state == State.RECORDING) android.R.drawable.ic_btn_speak_now else android.R.drawable.ic_media_play
        )
        binding.imageRecordButtonSecond.isVisible = state == State.RECORDING || state == State.PLAYING
        binding.progressAudio.isVisible = state == State.RECORDING || state == State.PLAYING
        binding.textAudioTime.isVisible = state != State.READY
        binding.textAudioTimeLimit.isVisible = state != State.READY
        binding.buttonDelete.isVisible = state == State.STOPPED || state == State.PLAYING
        if (state == State.READY) {
            positionMs = 0L
            recordedFile = null
            binding.textAudioTimeLimit.text = formatDuration(maxDurationMs)
        }
    }

    /** The file a recording is written to; one for the editor. */
    fun createRecordingFile() = File(requireContext().cacheDir, "homework_recording.aac")

    /** The recording just stopped: its length is shown and its file returned. */
    fun stopRecording(): File {
        binding.textAudioTimeLimit.text = formatDuration(positionMs)
        // Drawn again from the start when played.
        positionMs = 0L
        return createRecordingFile()
    }

    /** The recording reached [maxDurationMs] and stopped by itself. */
    fun onRecordingFinished() {
        binding.textAudioTimeLimit.text = formatDuration(maxDurationMs)
        positionMs = 0L
        showSnackbar(R.string.homework_recording_max_duration, -1)
    }

    /** A recording or playback still running stops; what was recorded stays. */
    fun resetRecording() {
        if (state == State.RECORDING) RecordButtonClickListener(this).onClick(binding.buttonRecord)
        if (state == State.PLAYING) {
            audioPlayer?.release()
            state = State.STOPPED
        }
    }

    /** A file for the camera to write a photo to, deleted with the editor. */
    fun createImageFile(): File {
        val dir = File(requireContext().cacheDir, "homework").apply { mkdirs() }
        return File.createTempFile("photo", ".jpg", dir).also { addFile(this, it) }
    }

    /** Keeps the photo the camera wrote to [file]; throws when it wrote nothing. */
    fun savePhoto(file: File) {
        if (file.length() == 0L) throw java.io.IOException("No photo in $file")
    }

    /** Shows the photos attached and the audio controls again. */
    fun refreshState() {
        finishUpload()
        updateControls()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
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
        binding.imageTakePhoto.isEnabled = photos.size < maxPhotos
        binding.textTitlePhotos.text = getString(R.string.homework_photos, photos.size, maxPhotos)
    }

    override fun onDestroyView() {
        if (state == State.RECORDING) RecordButtonClickListener(this).onClick(binding.buttonRecord)
        audioPlayer?.player?.release()
        audioPlayer = null
        super.onDestroyView()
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

        /** The delete button: a recording played or kept is dropped. */
        fun onPlaybackAction(fragment: HomeworkEditFragment) = PlaybackResetClickListener(fragment).onClick(fragment.binding.buttonDelete)

        /** The record button: records, stops, plays back and stops, as the [state] goes. */
        fun onRecordAction(fragment: HomeworkEditFragment) = RecordButtonClickListener(fragment).onClick(fragment.binding.buttonRecord)
    }
}
