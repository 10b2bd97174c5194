/*
 * Drives the app under Robolectric against a server, shared by every test in the class, to check
 * the offers a user sees after picking a subject and what buying one does. Each test starts with
 * openOffers, which signs in the token-boris user, picks Polish and waits until the list has a row
 * bound for the first two offers. Purchases go through BillingClientImpl, and the results are read
 * back from the server's orders, its request log and the subject's purchased flag. Because the
 * server outlives each test, restore puts the touched user, subject and offers back after every
 * one.
 */
package com.synoza.ui.offers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.helpers.BillingHelper
import com.android.billingclient.api.BillingClientImpl
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Node

/** A subject's offers and buying one, against the API replacement and the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    /**
     * The server rule is a class rule, so one server and its state last across all tests; any
     * change a test makes must be undone in restore.
     */
    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /**
     * Looked up inside withState on every call rather than cached, so each read sees the server's
     * current record.
     */
    private fun boris(): Node = server.withState { server.list("users").first { it["email"] == "boris@example.com" } }

    private fun polish(): Node = server.withState { server.list("subjects").first { it["name"] == "Polish" } }

    /**
     * Sets the user back to no subject and not active, and unmarks the subject as bought. It also
     * drops every offer whose id is neither 41 nor 42, which removes the copies
     * rowsReusedForOffersWithoutDiscountShowNone adds, and clears the bought flag on the offers
     * that remain.
     */
    @After
    fun restore() = server.withState {
        boris().putAll(mapOf("subjectId" to -1, "isActive" to false))
        polish()["purchased"] = false
        @Suppress("UNCHECKED_CAST")
        (polish()["offers"] as MutableList<Node>).apply { retainAll { it["id"] == 41 || it["id"] == 42 } }.forEach { it["isPurchased"] = false }
    }

    /** Boris, who has no subject yet, chooses Polish, which has offers: the offers list opens with them. */
    private fun openOffers(): RecyclerView {
        api.signIn("token-boris")
        app.start(null, R.id.selectSubjectScreen)
        app.subjectButton("Polish").performClick()
        app.waitFor(R.id.offersListScreen)
        val list = app.view<RecyclerView>(R.id.recyclerOffers)
        // Waits for two things: the adapter count must equal the server's offer count, and row 1
        // must be bound. Together they let buyButton take positions 0 and 1 without a null holder.
        idleUntil { list.adapter?.itemCount == (polish()["offers"] as List<*>).size && list.findViewHolderForAdapterPosition(1) != null }
        return list
    }

    /**
     * Throws if the row at position is not bound, so callers ask only for rows that openOffers has
     * waited for.
     */
    private fun buyButton(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.buttonBuyOffer)

    @Test
    fun subjectWithOffersListsThemAndContinueEntersIt() {
        openOffers()
        // Picking the subject is stored on the server before the offers show, so the user's
        // subjectId is already 4 here.
        assertEquals(4, boris()["subjectId"])
        val texts = app.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("One month", "5.00 EUR", "8.00 EUR", "-37.5 %", "One year", "40.00 EUR")))
        assertEquals(2, texts.count { it == "Buy" })
        // Only one offer has a discount, so exactly one text begins with a minus sign.
        assertEquals(1, texts.count { it.startsWith("-") })
        app.click(R.id.buttonEnter)
        app.waitFor(R.id.mainScreen)
    }

    @Test
    fun paidPurchaseSendsTheOrderAndOpensTheSubject() {
        val list = openOffers()
        // Must run before the click, so that the purchase the click starts is paid with payment id
        // GPA.1234.
        BillingClientImpl.payNextPurchase("GPA.1234")
        buyButton(list, 0).performClick()
        app.waitFor(R.id.mainScreen)
        // The newest order is the one this purchase made. Null fields are filtered out, so only
        // the listed fields are compared.
        val order = server.withState { server.list("orders").last() }
        assertEquals(mapOf("userId" to 2, "typeId" to 41, "currency" to "eur", "price" to 5.0, "status" to "approved", "paymentId" to "GPA.1234"),
            order.filterValues { it != null })
        assertEquals(true, polish()["purchased"])
    }

    @Test
    fun unpaidPurchaseSendsNoOrderAndTheSubjectStaysLocked() {
        val list = openOffers()
        // The request count is taken before the click, so that only requests sent after it are
        // searched.
        val before = server.requests.size
        buyButton(list, 1).performClick()
        // With no payment arranged, the purchase stays open. The test waits until BillingHelper
        // holds the offer, then idles half a second more so that a late order request would
        // already be logged.
        idleUntil { BillingHelper.instance?.offer != null }
        val end = System.currentTimeMillis() + 500
        idleUntil { System.currentTimeMillis() > end }
        assertFalse(server.requests.drop(before).any { it.startsWith("POST mobile/webhooks") })
        assertEquals(R.id.offersListScreen, app.activity.navController.currentDestination?.id)
        assertEquals(false, polish()["purchased"])
    }

    @Test
    fun rowsReusedForOffersWithoutDiscountShowNone() {
        // Only the first of Polish's offers is discounted; 20 more without one make the list reuse its rows.
        server.withState {
            @Suppress("UNCHECKED_CAST")
            val offers = polish()["offers"] as MutableList<Node>
            // Each copy is offer 1 with a new id and name, so it carries no discount. Twenty
            // copies make the list long enough that scrolling reuses its rows.
            repeat(20) { i -> offers += (offers[1] + mapOf("id" to 100 + i, "name" to "Offer $i")).toMutableMap() }
        }
        val list = openOffers()
        // Checks each batch of bound rows while the list scrolls, leaving out row 0, the
        // discounted one. A reused row that kept an old price or discount icon fails the test.
        app.scrollThrough(list, 1) { rows ->
            assertTrue(rows.filter { it.bindingAdapterPosition > 0 }
                .none { it.itemView.findViewById<View>(R.id.textOldPrice).isShown || it.itemView.findViewById<View>(R.id.imagePercDiscount).isShown })
        }
    }
}
