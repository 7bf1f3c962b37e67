package payment

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike SponsorPayment, the amount here is required and non-null.
 */
class OnboardingPayment(planId: String, amount: Long) :
    PaymentService(PaymentServiceType.USER_ONBOARDING, amount) {

    @c_2("planId")
    val planId = planId
}
