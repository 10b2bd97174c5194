/*
 * Checks the edit-profile and privacy settings screens by driving the app under Robolectric and
 * reading the server's user record directly. openEditProfile signs in the token-anna user and
 * reaches the screen the way the app does, through the main and leaders screens. Each test then
 * edits a field, presses save and checks one of three things: the stored record, the count of PUT
 * userInfoEdit requests, or the texts of the latest dialog. The server is a class rule shared by
 * all tests, so the user record is copied when the test instance is built and written back after
 * each test.
 */
package com.synoza.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Node

/** Edit profile (from the leaders screen) and the privacy settings, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /**
     * Found by token on every call rather than kept, so each read sees the live record.
     */
    private fun anna(): Node = server.withState { server.list("users").first { it["token"] == "token-anna" } }

    /**
     * A copy of the record taken when the test instance is built, before the test changes
     * anything; restoreAnna writes it back over the record with putAll.
     */
    private val original = anna().toMap()

    @After
    fun restoreAnna() {
        server.withState { anna().putAll(original) }
    }

    /** Anna opens edit profile as the app does: main screen, leaders, the settings button. */
    private fun openEditProfile() {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.click(R.id.buttonLeaders)
        app.waitFor(R.id.leadersScreen)
        app.click(R.id.buttonSettings)
        app.waitFor(R.id.editProfileScreen)
        idleUntil { "anna@example.com" in app.texts() }
    }

    private fun edit(id: Int) = app.view<EditText>(id)

    /**
     * Returns the latest dialog's visible texts only while that dialog shows. With no dialog up,
     * or after a dismiss, it returns an empty list, so an idleUntil on it just keeps waiting.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { visibleTexts(it) }.orEmpty()

    /**
     * Counts every profile save request sent. Tests compare it before and after to prove that
     * rejected input sends nothing.
     */
    private fun edits() = server.requests.count { it == "PUT userInfoEdit" }

    @Test
    fun nameAndAboutMeAreEditedSavedAndShown() {
        openEditProfile()
        assertTrue(app.texts().containsAll(listOf("Anna", "+380501112233")))
        app.click(R.id.buttonName)
        assertEquals("Anna", edit(R.id.editName).text.toString())
        // The spaces around the name are typed on purpose: the stored name must come back trimmed
        // to Anna K.
        edit(R.id.editName).setText("  Anna K ")
        app.click(R.id.buttonSave)
        idleUntil { "Name changed" in dialogTexts() }
        assertEquals("Anna K", anna()["name"])
        // The other fields and the public fields go back as they were.
        assertEquals("+380501112233", anna()["phone"])
        assertEquals(true, (anna()["fieldsToBePublic"] as Map<*, *>)["phone"])
        // Closing the success dialog brings back the user info layout, which must then show the
        // new name.
        ShadowDialog.getLatestDialog().dismiss()
        idleUntil { app.view<android.view.View>(R.id.layoutUserInfo).isShown }
        assertTrue("Anna K" in app.texts())
        // About me, saved, shows among the user info.
        app.click(R.id.buttonAboutMe)
        edit(R.id.editAboutMe).setText("I teach English")
        app.click(R.id.buttonSave)
        idleUntil { app.view<android.view.View>(R.id.layoutUserInfo).isShown }
        assertEquals("I teach English", anna()["aboutMe"])
        assertTrue("I teach English" in app.texts())
    }

    @Test
    fun emailMustBeNewAndValidBeforeAnythingIsSent() {
        openEditProfile()
        val before = edits()
        app.click(R.id.buttonEmail)
        edit(R.id.editEmail).setText("anna@example.com")
        app.click(R.id.buttonSave)
        // Entering the address the user already has is stopped on the device with this error.
        assertEquals("Enter a new e-mail", edit(R.id.editEmail).error?.toString())
        edit(R.id.editEmail).setText("anna.example.com")
        app.click(R.id.buttonSave)
        // An address without an at-sign also gets an error; its exact text is not checked.
        assertTrue(edit(R.id.editEmail).error != null)
        // One idle pass lets any request the clicks queued go out before the count is compared.
        idleUntil { true }
        assertEquals(before, edits())
        // An address another user has is refused by the server and changes nothing.
        val taken = server.withState { server.list("users").first { it["token"] != "token-anna" }["email"] as String }
        // The address of the first other user, so it is valid but already taken.
        edit(R.id.editEmail).setText(taken)
        app.click(R.id.buttonSave)
        // This time a request is sent. Waiting for the count to rise by one, then idling once
        // more, lets the server's refusal be handled before the record is checked.
        idleUntil { edits() == before + 1 }
        idleUntil { true }
        assertEquals("anna@example.com", anna()["email"])
        // The edit layout stays open after the refusal.
        assertTrue(app.view<android.view.View>(R.id.layoutEdit).isShown)
    }

    @Test
    fun passwordNeedsTheRepeatAndTheRightCurrentOne() {
        openEditProfile()
        val before = edits()
        app.click(R.id.buttonPassword)
        edit(R.id.editCurrentPassword).setText("anna-pass-1")
        edit(R.id.editNewPassword).setText("new-pass-2")
        edit(R.id.editNewPasswordRepeat).setText("new-pass-3")
        app.click(R.id.buttonSave)
        // A repeat that does not match the new password is caught before anything is sent.
        assertTrue(edit(R.id.editNewPasswordRepeat).error != null)
        idleUntil { true }
        assertEquals(before, edits())
        // A wrong current password passes the checks on the device, so one request goes out, but
        // the stored password stays the same.
        edit(R.id.editCurrentPassword).setText("wrong-pass")
        edit(R.id.editNewPasswordRepeat).setText("new-pass-2")
        app.click(R.id.buttonSave)
        idleUntil { edits() == before + 1 }
        idleUntil { true }
        assertEquals("anna-pass-1", anna()["password"])
        edit(R.id.editCurrentPassword).setText("anna-pass-1")
        app.click(R.id.buttonSave)
        idleUntil { "Password changed" in dialogTexts() }
        assertEquals("new-pass-2", anna()["password"])
    }

    @Test
    fun privacySettingsHideThePhone() {
        openEditProfile()
        app.click(R.id.buttonPrivacySettings)
        app.waitFor(R.id.privacySettingsScreen)
        assertTrue(app.texts().containsAll(listOf("Anna", "+380501112233", "anna@example.com")))
        // The phone starts out public, so its hide box is unchecked.
        assertFalse(app.view<CheckBox>(R.id.checkBoxHidePhone).isChecked)
        app.click(R.id.checkBoxHidePhone)
        app.click(R.id.buttonSaveSettings)
        app.waitFor(R.id.editProfileScreen)
        // Saving reaches the server asynchronously, so the test waits until the stored flags show
        // the phone hidden.
        idleUntil { (anna()["fieldsToBePublic"] as Map<*, *>)["phone"] == false }
        val fields = anna()["fieldsToBePublic"] as Map<*, *>
        // Only the phone's flag changes; the email and personal link stay public.
        assertEquals(listOf(false, true, true), listOf(fields["phone"], fields["email"], fields["personalLink"]))
    }

    @Test
    fun privacySettingsShowAPhoneWithoutAPublicFlagAsPublic() {
        // A flags map whose phone entry is null, to check that a missing flag is read as public.
        server.withState { anna()["fieldsToBePublic"] = mapOf("phone" to null) }
        openEditProfile()
        app.click(R.id.buttonPrivacySettings)
        app.waitFor(R.id.privacySettingsScreen)
        assertFalse(app.view<CheckBox>(R.id.checkBoxHidePhone).isChecked)
    }

    @Test
    fun pickedPhotoIsUploadedAndBecomesTheUsersPhoto() {
        openEditProfile()
        app.click(R.id.imageProfile)
        val shadow = shadowOf(app.activity)
        // Tapping the photo starts a GET_CONTENT activity for a result. The test takes that
        // request from the shadow and answers it itself.
        val request = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val uri = Uri.parse("content://media/external/images/media/7")
        // Registers bytes for the uri, so the app can read the picked photo through the content
        // resolver.
        shadowOf(app.activity.contentResolver).registerInputStream(uri, "photo-bytes".byteInputStream())
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        // The photo field appears only after the upload and the profile save that follows it.
        idleUntil { (anna()["photo"] as? Map<*, *>) != null }
        val photo = anna()["photo"] as Map<*, *>
        assertTrue(photo.toString(), (photo["url"] as String).startsWith("uploads/users/"))
        // The upload request must come before the last profile save request.
        assertTrue(server.requests.indexOf("POST upload/users") < server.requests.lastIndexOf("PUT userInfoEdit"))
        // The public fields were sent back as they were.
        assertEquals(true, (anna()["fieldsToBePublic"] as Map<*, *>)["phone"])
    }
}
