/*
 * Finds a plan's data by ID in a plan list parsed lazily from the onboarding config, or from the
 * bundled resource when the config is null or empty.
 */
package com.valdano.veldevia.onboarding.contract.transformer

import accountopening.dto.AccountOpeningPlanConfig
import accountopening.dto.AccountOpeningPlanData
import app.jsonreader.ConfigReader
import app.kyc2.OnboardingDataStore
import app.resourceids.ResourceIds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OnboardingPlansDataHelper(
    private val jsonReader: ConfigReader,
    private val config: OnboardingDataStore,
    private val gson: Gson
) {
    private var plans: List<AccountOpeningPlanConfig> = emptyList()
    /**
     * Malformed JSON gives an empty list instead of throwing.
     */
    private fun parsePlans(json: String): List<AccountOpeningPlanConfig> = try {
        gson.fromJson(json, object : TypeToken<List<AccountOpeningPlanConfig>>() {}.type)
    } catch (unused: Exception) {
        emptyList()
    }

    suspend fun findPlan(planId: String): AccountOpeningPlanData? {
        // An empty list counts as not loaded, so empty or unparsable sources are re-read on every
        // call.
        if (plans.isEmpty()) {
            val configData = config.getOnboardingPlans()
            plans = if (!configData.isNullOrEmpty()) parsePlans(configData)
            else jsonReader.read(ResourceIds.ONBOARDING_PLANS_JSON)?.let {
                parsePlans(it)
            } ?: plans
        }
        return plans.find { plan -> plan.planId == planId }?.data
    }
}
