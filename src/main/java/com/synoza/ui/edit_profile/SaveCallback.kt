/*
 * Adapts the screen's save action into a no-argument callback, for example for a click handler.
 */
package com.synoza.ui.edit_profile

class SaveCallback(
    private val screen: EditProfileScreen,
) : () -> Unit {

    override fun invoke() {
        screen.save()
    }
}
