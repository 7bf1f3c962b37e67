/*
 * User-onboarding payment that also serializes the chosen planId.
 */
package payment

import com.google.gson.annotations.SerializedName

class OnboardingPayment(planId: String, amount: Long) :
    PaymentService(PaymentServiceType.USER_ONBOARDING, amount) {

    @SerializedName("planId")
    val planId = planId
}
