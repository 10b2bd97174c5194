package com.synoza.ui.edit_profile

import androidx.fragment.app.viewModels
import com.diya.pochatok.R
import ui.base.BaseScreen

/** Editing the user's profile; its view model loads the user info and the company. */
class EditProfileScreen : BaseScreen<EditProfileScreenViewModel.Data>(R.layout.screen_edit_profile) {

    override val viewModel: EditProfileScreenViewModel by viewModels()
}
