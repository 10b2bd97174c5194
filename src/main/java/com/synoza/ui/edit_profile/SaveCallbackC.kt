/*
 * Wraps the screen's save method in a callback that can be passed around as a plain function.
 */
package com.synoza.ui.edit_profile

class SaveCallbackC(
    private val screen: EditProfileScreen,
) : () -> Unit {

    override fun invoke() {
        screen.save()
    }
}
