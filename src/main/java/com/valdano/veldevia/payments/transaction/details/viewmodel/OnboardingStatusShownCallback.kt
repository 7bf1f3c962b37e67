/*
 * Logs the onboarding fee status-shown analytics event through the given view model whenever
 * invoked.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

class OnboardingStatusShownCallback(private val model: OnboardingFeeTransactionDetailsViewModel) : () -> Unit {
    override fun invoke() {
        logStatusShown()
    }

    private fun logStatusShown() {
        model.logAnalytics("KYC_FEE_PAYMENT_STATUS_SHOWN")
    }
}
