/*
 * Shows purchasable offers for a subject tree passed as a navigation argument. On view creation it
 * reuses or creates the shared BillingHelper in BillingHelper.instance, attaches the offers
 * adapter and registers an OffersFetchCallback as the helper's order listener. Purchases and
 * purchase queries then run on an IO scope, with the query repeated on every resume. Destroying
 * the view clears the shared instance, so the next view builds a new one.
 */
package com.synoza.ui.offers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.models.subjects.Offer
import com.synoza.models.subjects.SubjectTree
import com.synoza.ui.MainActivity
import databinding.ScreenOffersListBinding
import app.helpers.AppPreferences
import app.helpers.BillingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import offers.OffersAdapter
import offers.OffersFetchCallback
import offers.OffersListScreenArgs
import offers.PurchaseProductCoroutine
import offers.navigateEnter
import extensions.viewBinding

class OffersListScreen :
    BaseScreen<Unit>(R.layout.screen_offers_list) {

    override val screenName: String = "OffersListScreen"

    private val _binding: ScreenOffersListBinding by viewBinding(ScreenOffersListBinding::bind)

    private val binding: ScreenOffersListBinding
        get() = _binding

    private val navArgs: OffersListScreenArgs by navArgs()
    /**
     * Built lazily with requireContext, so it must first be accessed after the screen is attached;
     * buy taps on an offer call purchaseProduct.
     */
    internal val adapter by lazy {
        OffersAdapter(
            requireContext(), onBuyOfferClick = ::purchaseProduct
        )
    }

    /**
     * IO scope used when creating the billing helper, for purchases and for the resume-time
     * purchase query.
     */
    private val defaultScope = CoroutineScope(Dispatchers.IO)

    internal var billingManager: BillingHelper? = null

    private lateinit var subjectTree: SubjectTree

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before the OffersFetchCallback below reads it.
        subjectTree = navArgs.subjectTree

        binding.buttonBack.setOnClickListener {
            navigateBack()
        }
        binding.buttonLanguage.setOnClickListener {
            (activity as MainActivity).openLanguagesDrawer()
        }
        binding.buttonEnter.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                navigateEnter()
            }
        }

        // Initialize billing
        val application = activity?.application!!

        // Double-checked creation of the shared billing instance
        var manager = BillingHelper.instance
        if (manager == null) {
            // The second read inside the lock catches an instance stored by another thread after
            // the first check, so only one helper is created.
            synchronized(BillingHelper) {
                manager = BillingHelper.instance
                if (manager == null) {
                    manager = BillingHelper(application, defaultScope)
                    BillingHelper.instance = manager
                }
            }
        }
        billingManager = manager

        // Setup RecyclerView
        if (binding.recyclerOffers.adapter == null) {
            binding.recyclerOffers.adapter = this.adapter
        }

        // Replaced on each view creation, sending the helper's order results to this screen and
        // its current subject tree.
        billingManager?.orderIdsListener = OffersFetchCallback(subjectTree, this@OffersListScreen)

        binding.imageFlag
            .setImageResource(AppPreferences.language.flagRes)
    }

    private fun purchaseProduct(offer: Offer) {
        defaultScope.launch {
            PurchaseProductCoroutine(
                this@OffersListScreen,
                productDetails = offer,
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleScope.cancel()
        // Clear the singleton instance when screen is destroyed
        BillingHelper.instance = null
    }

    override fun onResume() {
        super.onResume()

        // Query purchases
        defaultScope.launch {
            // Skipped when billingManager is null.
            billingManager?.queryPurchasesAsync()
        }
    }
}
