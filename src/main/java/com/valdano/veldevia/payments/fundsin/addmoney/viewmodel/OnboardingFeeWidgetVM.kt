/*
 * Loads an onboarding plan by id through the plans source and publishes it to observers as a
 * read-only state flow.
 */
package com.valdano.veldevia.payments.fundsin.addmoney.viewmodel

import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import onboarding.plans.OnboardingPlansSource
import accountopening.dto.AccountOpeningPlanData as PlansInfo
import app.ui.util.launchInLifecycle

class OnboardingFeeWidgetVM(
    private val plansConfig: OnboardingPlansSource
) : BaseViewModel() {

    /**
     * Null until the first fetchPlan completes; each later fetch overwrites the stored plan.
     */
    private val planState = MutableStateFlow<PlansInfo?>(null)
    // Exposed as a read-only StateFlow
    val planFlow: StateFlow<PlansInfo?> = planState.asStateFlow()

    fun fetchPlan(planId: String) = launchInLifecycle {
        val plan = plansConfig.fetchPlans(planId)
        planState.value = plan
    }
}
