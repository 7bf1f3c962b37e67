/*
 * Delegates plan lookup by user type to OnboardingPlansDataHelper as a suspending call.
 */
package onboarding.plans

import com.valdano.veldevia.onboarding.contract.transformer.OnboardingPlansDataHelper

class OnboardingPlansSource(private val dataHelper: OnboardingPlansDataHelper) {
    suspend fun fetchPlans(userType: String) = dataHelper.findPlan(userType)
}
