package com.synoza.ui.edit_profile

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.data.ActionViewModel
import com.bumptech.glide.Glide
import com.diya.pochatok.R
import com.synoza.api.requests.UserInfoEditRequest
import extensions.launchOnLifecycle
import extensions.viewBinding
import profile.tasks.SelectPhotosContinuation
import ui.base.BaseScreen
import validation.EditTextsRule
import validation.EmailRule
import validation.FormValidator
import validation.RequiredRule
import validation.ValidationRule
import validation.ValidationRules
import java.io.File

/**
 * Editing the user's profile: the user info (from the profile or the leaders screen), one field at a
 * time in its section (name, e-mail, phone, social link, about me, password), the photo picked from
 * the device and uploaded, and the way to the privacy settings. Its view model loads the user info
 * and the company.
 */
class EditProfileScreen : BaseScreen<EditProfileScreenViewModel.Data>(R.layout.screen_edit_profile) {

    override val viewModel: EditProfileScreenViewModel by viewModels()

    val binding by viewBinding(EditProfileViewBinder)

    /** What the screen shows: the user info, or the editing of one of its fields. */
    enum class Section { USER_INFO, NAME, EMAIL, PHONE, SOCIAL, ABOUT_ME, PASSWORD }

    var section = Section.USER_INFO
        private set

    /** The photo last picked, kept while its upload runs. */
    var photoFile: File? = null
        private set

    /** The loaded data; a save writes the saved fields into its user info. */
    val profileData: EditProfileScreenViewModel.Data? get() = data

    // The picker answers with the chosen images; SelectPhotosContinuation takes the first.
    private val pickPhotos = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) launchOnLifecycle { SelectPhotosContinuation(uris, this@EditProfileScreen).invoke() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener {
            if (section == Section.USER_INFO) navigateBack() else setSection(Section.USER_INFO)
        }
        binding.buttonName.setOnClickListener { setSection(Section.NAME) }
        binding.buttonEmail.setOnClickListener { setSection(Section.EMAIL) }
        binding.buttonPhone.setOnClickListener { setSection(Section.PHONE) }
        binding.buttonSocial.setOnClickListener { setSection(Section.SOCIAL) }
        binding.buttonAboutMe.setOnClickListener { setSection(Section.ABOUT_ME) }
        binding.buttonPassword.setOnClickListener { setSection(Section.PASSWORD) }
        binding.buttonPrivacySettings.setOnClickListener { PrivacySettingsNavigation(binding, this).invoke() }
        binding.imageProfile.setOnClickListener { pickPhotos.launch("image/*") }
        binding.buttonSave.setOnClickListener { SaveCallback(this).invoke() }
        setSection(section)
        collectDataViewModel(viewModel)
    }

    override suspend fun drawData(oldData: EditProfileScreenViewModel.Data?, newData: EditProfileScreenViewModel.Data) {
        super.drawData(oldData, newData)
        // The base keeps newData only after the draw; updateViews reads it as profileData.
        data = newData
        updateViews()
    }

    /** Shows the user info of [profileData]; an empty phone or link shows its hint. */
    fun updateViews() {
        val info = profileData?.userInfo ?: return
        binding.textName.text = info.name
        binding.textEmail.text = info.email
        binding.textPhone.text = info.phone.ifEmpty { getString(R.string.edit_hint_phone) }
        binding.textSocial.text = info.personalLink.ifEmpty { getString(R.string.edit_hint_social) }
        binding.root.findViewById<TextView>(R.id.textAboutMe).text = info.aboutMe.ifEmpty { getString(R.string.edit_hint_about_me) }
        binding.textCompanyName.text = profileData?.company?.company?.name.orEmpty()
        if (photoFile == null) info.photo?.let { Glide.with(this).load(it.url).circleCrop().into(binding.imageProfile) }
    }

    /** Shows the user info, or the field of [section] to edit, filled with its current value. */
    fun setSection(section: Section) {
        this.section = section
        binding.layoutUserInfo.visibility = if (section == Section.USER_INFO) View.VISIBLE else View.GONE
        binding.layoutEdit.visibility = if (section == Section.USER_INFO) View.GONE else View.VISIBLE
        val info = profileData?.userInfo
        binding.textLayoutName.visibility = visibleIn(section, Section.NAME)
        binding.textLayoutEmail.visibility = visibleIn(section, Section.EMAIL)
        binding.textLayoutPhone.visibility = visibleIn(section, Section.PHONE)
        binding.textLayoutSocial.visibility = visibleIn(section, Section.SOCIAL)
        binding.textLayoutAboutMe.visibility = visibleIn(section, Section.ABOUT_ME)
        binding.textLayoutCurrentPassword.visibility = visibleIn(section, Section.PASSWORD)
        binding.textLayoutNewPassword.visibility = visibleIn(section, Section.PASSWORD)
        binding.textLayoutNewPasswordRepeat.visibility = visibleIn(section, Section.PASSWORD)
        when (section) {
            Section.NAME -> binding.editName.setText(info?.name)
            Section.EMAIL -> binding.editEmail.setText("")
            Section.PHONE -> binding.editPhone.setText(info?.phone)
            Section.SOCIAL -> binding.editSocial.setText(info?.personalLink)
            Section.ABOUT_ME -> binding.editAboutMe.setText(info?.aboutMe)
            Section.PASSWORD -> listOf(binding.editCurrentPassword, binding.editNewPassword, binding.editNewPasswordRepeat)
                .forEach { it.setText("") }
            Section.USER_INFO -> Unit
        }
    }

    private fun visibleIn(section: Section, shownIn: Section) = if (section == shownIn) View.VISIBLE else View.GONE

    /**
     * Checks the field of the shown section with the sign-in rules and, when it passes, sends it
     * with the user's current public fields (a request without them would make every field public).
     */
    fun save() {
        val info = profileData?.userInfo ?: return
        val validator = FormValidator(requireContext())
        val text = { editText: EditText -> editText.text.toString().trim() }
        val request = when (section) {
            Section.NAME -> {
                validator.addRules(binding.editName, RequiredRule(true))
                UserInfoEditRequest(name = text(binding.editName), fieldsToBePublic = info.fieldsToBePublic)
            }
            Section.EMAIL -> {
                validator.addRules(binding.editEmail, EmailRule(true), NewEmailRule(ValidateEmailNewCallback(this)))
                UserInfoEditRequest(email = text(binding.editEmail), fieldsToBePublic = info.fieldsToBePublic)
            }
            Section.PHONE -> UserInfoEditRequest(phone = text(binding.editPhone), fieldsToBePublic = info.fieldsToBePublic)
            Section.SOCIAL -> UserInfoEditRequest(personalLink = text(binding.editSocial), fieldsToBePublic = info.fieldsToBePublic)
            Section.ABOUT_ME -> UserInfoEditRequest(aboutMe = text(binding.editAboutMe), fieldsToBePublic = info.fieldsToBePublic)
            Section.PASSWORD -> {
                validator.addRules(binding.editCurrentPassword, RequiredRule(false))
                validator.addRules(binding.editNewPassword, ValidationRules.passwordRule())
                validator.addRules(binding.editNewPasswordRepeat, EditTextsRule(binding.editNewPassword))
                UserInfoEditRequest(
                    currentPassword = binding.editCurrentPassword.text.toString(),
                    newPassword = text(binding.editNewPassword),
                    fieldsToBePublic = info.fieldsToBePublic,
                )
            }
            Section.USER_INFO -> return
        }
        if (!validator.isValid()) return
        launchOnLifecycle { saveProfile(request, info, binding) }
    }

    /** The sign-in rules' form of ValidateEmailNewCallback: its message refuses the text. */
    private class NewEmailRule(private val callback: ValidateEmailNewCallback) : ValidationRule(true) {
        override fun validate(context: Context, text: String): String? = callback(context, text).second
    }

    suspend fun <T> runRequest(block: suspend () -> T): T = runWithProgress(block = block)

    /** A copy of the picked image in the app's cache, which the upload reads. */
    fun copyUriToFile(uri: Uri): File {
        val file = File(requireContext().cacheDir, "profile_photo_${System.currentTimeMillis()}.jpg")
        val input = requireContext().contentResolver.openInputStream(uri) ?: error("Cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    fun storeFile(file: File) {
        photoFile = file
    }
}
