/*
 * Bundles a page's payment service and display text.
 */
package app.addmoney

import payment.OnboardingPayment
import payment.PaymentService
import payment.SponsorPayment

data class AddMoneyPageData(
    val serviceContext: PaymentService,
    val toolbarTitle: String,
    val payButtonText: String
) {

    /**
     * Both flags test the runtime type of serviceContext, so any other PaymentService kind makes
     * both false.
     */
    val isStandaloneService: Boolean
        get() = serviceContext is OnboardingPayment

    val isWalletService: Boolean
        get() = serviceContext is SponsorPayment
}
