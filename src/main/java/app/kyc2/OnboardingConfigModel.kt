/*
 * Holds the onboarding configuration as Gson maps it from JSON. Every section is nullable, so a
 * section missing from the payload leaves its property null, and OnboardingConfigUpdater then
 * skips that section instead of overwriting it.
 */
package app.kyc2

import accountopening.dto.AccountOpeningPlanConfig
import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

data class OnboardingConfigModel(
    @SerializedName("onboardingScreen") val kycScreenConfig: List<KycScreenConfig>?,
    @SerializedName("onboardingBanner") val dravaDexConfig: List<DravaDexConfig>?,
    @SerializedName("onboardingErrorCodes") val errorCodesConfig: Map<String, ChimeraErrorCodeVM>?,
    @SerializedName("showUpdateAppOnParseError") val showUpdateAppOnParseError: Boolean?,
    @SerializedName("accountOpeningPlans") val accountOpeningPlanConfig: List<AccountOpeningPlanConfig>?,
    @SerializedName("openAccountScreen") val openAccountScreen: Map<String, KycOpenAccountScreenModel>?,
    @SerializedName("openAccountCheckList") val accountOpeningCheckList: AccountOpeningCheckList?
)
