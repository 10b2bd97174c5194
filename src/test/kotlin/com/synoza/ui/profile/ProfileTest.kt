/*
 * Checks the profile screen reached from the main screen's profile button: what it loads and
 * shows, the certificates popup, and the intents its contact views start. openProfile signs in the
 * token-anna user and clicks the button once it shows. It then waits until both the user's name
 * and the company name are drawn, since they arrive from separate requests. Started intents are
 * only recorded by the Robolectric shadow of the activity, and each test reads them from there.
 * The company phone is the only server state a test changes, and restore sets it back after each
 * test.
 */
package com.synoza.ui.profile

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.MyCertificatesPopup
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Node

/** The profile screen from the main screen's profile button, its contacts and the my certificates popup. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /**
     * Reads the company node from the server state on every call, so changes made in a test are
     * seen.
     */
    @Suppress("UNCHECKED_CAST")
    private fun company(): Node = server.withState { server.state["company"] as Node }

    /**
     * Puts back the single number that contactsOpenTheCertificateWebsiteAndDialer expects, undoing
     * the change made in blankPhoneEntriesAreSkipped.
     */
    @After
    fun restore() = server.withState { company()["phone"] = "+380000000000" }

    /** Anna opens the main screen and presses its profile button; the profile shows once its data is drawn. */
    private fun openProfile(): ProfileScreen {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        // The button may not exist in the activity yet, hence the null-safe lookup inside the
        // wait.
        idleUntil { app.activity.findViewById<View>(R.id.buttonProfile)?.isShown == true }
        app.activity.findViewById<View>(R.id.buttonProfile).performClick()
        app.waitFor(R.id.profileScreen)
        idleUntil { "Anna" in app.texts() && app.view<TextView>(R.id.textCompanyName).text.isNotEmpty() }
        return app.screen() as ProfileScreen
    }

    /**
     * Takes the next intent the activity started; each call consumes one recorded intent.
     */
    private fun started(): Intent = shadowOf(app.activity).nextStartedActivity

    @Test
    fun profileShowsTheUserCountsCompanyAndCertificates() {
        openProfile()
        // All three loads must have been requested by the time the screen is drawn.
        assertTrue(listOf("GET userInfo", "GET counts", "GET company").all { it in server.requests })
        val texts = app.texts()
        assertTrue(texts.toString(), listOf("Anna", "anna@example.com", "+380501112233", "Demo School", "130", "2").all { it in texts })
        assertEquals("English", app.view<TextView>(R.id.textSubjectName).text.toString())
    }

    @Test
    fun certificatesPopupListsThemAndOpensOneAsPdf() {
        val profile = openProfile()
        app.click(R.id.layoutCertificate)
        // The popup is a child fragment of the profile screen; the test waits until it has created
        // its view.
        idleUntil { profile.childFragmentManager.fragments.any { it is MyCertificatesPopup && it.view != null } }
        val popup = profile.childFragmentManager.fragments.first { it is MyCertificatesPopup }
        val list = popup.requireView().findViewById<RecyclerView>(R.id.rvCertificates)
        // The popup lists two certificates, and row 1 must be bound before it can be clicked.
        idleUntil { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        assertTrue(listOf("Beginner level", "Elementary level").all { it in visibleTexts(list) })
        // Clicking the second certificate starts a view intent for its pdf.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals("http://127.0.0.1/files/certificates/elementary.pdf", intent.data.toString())
    }

    @Test
    fun certificatesPopupIsClosedWhenTheScreenIsRecreated() {
        val profile = openProfile()
        app.click(R.id.layoutCertificate)
        idleUntil { profile.childFragmentManager.fragments.any { it is MyCertificatesPopup && it.view != null } }
        // Recreating the screen must not bring the popup back.
        app.recreate(R.id.profileScreen)
        idleUntil { "Anna" in app.texts() }
        assertTrue(app.screen().childFragmentManager.fragments.none { it is MyCertificatesPopup })
    }

    /** The latest certificate opens from the eye; the company's website and phone open the browser and the dialer. */
    @Test
    fun contactsOpenTheCertificateWebsiteAndDialer() {
        openProfile()
        app.click(R.id.imageEye)
        // The eye opens the latest certificate, which is the same file that row 1 of the popup
        // opened.
        assertEquals("http://127.0.0.1/files/certificates/elementary.pdf", started().data.toString())
        // The website is shown only after the company info is expanded.
        app.click(R.id.textShowInfo)
        idleUntil { app.view<View>(R.id.textWebsite).isShown }
        assertEquals("school.example", app.view<TextView>(R.id.textWebsite).text.toString())
        app.click(R.id.textWebsite)
        // The shown text has no scheme; the intent adds https to it.
        assertEquals("https://school.example", started().data.toString())
        // Each phone is a child view of this layout; the first child is the company's only number.
        app.view<LinearLayout>(R.id.layoutCompanyPhones).getChildAt(0).performClick()
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+380000000000", it.data.toString()) }
    }

    /** A phone list with a blank entry between commas gives a view for each real number only. */
    @Test
    fun blankPhoneEntriesAreSkipped() {
        // The middle entry is blank between two commas.
        server.withState { company()["phone"] = "+380111, ,+380222" }
        openProfile()
        val phones = app.view<LinearLayout>(R.id.layoutCompanyPhones)
        assertEquals(listOf("+380111", "+380222"), (0 until phones.childCount).map { (phones.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun subjectButtonOpensSubjectChoiceAndEditButtonEditProfile() {
        openProfile()
        app.click(R.id.buttonUserEdit)
        app.waitFor(R.id.editProfileScreen)
        // Pops back from edit profile so the profile shows again before the next button is
        // pressed.
        app.activity.navController.popBackStack()
        app.waitFor(R.id.profileScreen)
        app.click(R.id.buttonChangeSubject)
        app.waitFor(R.id.selectSubjectScreen)
    }
}
