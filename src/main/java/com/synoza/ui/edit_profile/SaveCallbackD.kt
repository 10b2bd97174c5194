/*
 * When invoked, it delegates to the screen's save method, taking no arguments and returning
 * nothing.
 */
package com.synoza.ui.edit_profile

class SaveCallbackD(
    private val screen: EditProfileScreen,
) : () -> Unit {

    override fun invoke() {
        screen.save()
    }
}
