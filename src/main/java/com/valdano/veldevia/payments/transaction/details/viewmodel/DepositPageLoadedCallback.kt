/*
 * Logs the deposit details page-loaded analytics event through the given view model each time it
 * is invoked.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

class DepositPageLoadedCallback(private val model: DepositTransactionDetailsViewModel) : () -> Unit {
    override fun invoke() {
        logPageLoaded()
    }

    private fun logPageLoaded() {
        model.logAnalytics("FUNDS_ADD_TRANSACTION_DETAILS_PAGE_LOADED")
    }
}
