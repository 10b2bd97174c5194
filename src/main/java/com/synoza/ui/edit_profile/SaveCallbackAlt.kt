/*
 * Calls the screen's save action when invoked, as an alternate no-argument callback.
 */
package com.synoza.ui.edit_profile

class SaveCallbackAlt(
    private val screen: EditProfileScreen,
) : () -> Unit {

    override fun invoke() {
        screen.save()
    }
}
