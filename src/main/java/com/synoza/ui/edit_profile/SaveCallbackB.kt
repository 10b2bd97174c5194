/*
 * A no-argument callback that only forwards to the screen's save method.
 */
package com.synoza.ui.edit_profile

class SaveCallbackB(
    private val screen: EditProfileScreen,
) : () -> Unit {

    override fun invoke() {
        screen.save()
    }
}
