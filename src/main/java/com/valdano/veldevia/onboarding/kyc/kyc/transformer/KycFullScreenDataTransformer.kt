/*
 * Builds the KYC banner model for an onboarding step from JSON configuration held in
 * OnboardingDataStore. getBanner derives the step's KYC status, then either looks up an
 * open-account screen keyed by that status name or picks the matching entry from a list of status
 * screens. For rejected applications the chosen screen model gets the stored rejection reasons
 * before it is returned. The account-opening checklist is parsed once and kept in a field for
 * later calls.
 */
package com.valdano.veldevia.onboarding.kyc.kyc.transformer

import app.config.ApplicationStatus
import app.kyc2.AccountOpeningCheckList
import app.kyc2.KycOpenAccountScreenModel
import app.kyc2.KycScreenConfig
import app.kyc2.KycModel
import app.kyc2.KycScreenModel
import app.kyc2.OnboardingDataStore
import app.resourceids.ResourceIds
import app.steps.StepMeta
import accountopening.dto.Context as StepContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.onboarding.contract.transformer.BannerTransformer
import app.jsonreader.ConfigReader

class KycFullScreenDataTransformer(
    private val gson: Gson,
    private val onboardingConfig: OnboardingDataStore,
    private val jsonResourceReader: ConfigReader
) : BannerTransformer {
    /**
     * Returns null when the list does not parse, no entry's step equals the status name, or the
     * matching entry has no data; if names repeat, the first match wins.
     */
    private suspend fun fetchKycStatus(step: StepMeta?): KycScreenModel? {
        val resolveJson = resolveConfig(
            onboardingConfig.getScreenData().orEmpty(),
            ResourceIds.kycStatus,
            jsonResourceReader
        )
        val screenStatusList: Array<KycScreenConfig>? =
            getJsonFromString(json = resolveJson)
        screenStatusList?.let { statusList ->
            val status = step.currentStatus()
            val screen = statusList.firstOrNull { it.step == status?.name } ?: return null
            val screenModel = screen.data ?: return null
            // This changes the model taken from the parsed list in place, so the returned object
            // carries the reasons.
            loadRejectionReasons(screenModel, status)
            return screenModel
        }
        return null
    }

    /**
     * Cache for loadOpenAccountModel; it stays null while parsing yields null, so each later call
     * parses again.
     */
    private var model: AccountOpeningCheckList? = null
    suspend fun loadOpenAccountModel(): AccountOpeningCheckList? {
        if (model == null) {
            val checkListJson = resolveConfig(
                onboardingConfig.getOpenAccountChecklist().orEmpty(),
                ResourceIds.checklist,
                jsonResourceReader
            )
            model = gson.fromJson(checkListJson, AccountOpeningCheckList::class.java)
        }
        return model
    }

    private suspend fun getOpenAccountModel(status: ApplicationStatus): KycOpenAccountScreenModel? {
        val resolveJson = resolveConfig(
            onboardingConfig.getOpenAccountData().orEmpty(),
            ResourceIds.openAccountModel,
            jsonResourceReader
        )
        val modelMap = gson.fromJson<Map<String, KycOpenAccountScreenModel>>(
            resolveJson,
            object : TypeToken<Map<String, KycOpenAccountScreenModel>>() {}.type
        )
        // Keys are status names, such as NOT_STARTED when called from getBanner; a missing key
        // gives null.
        return modelMap[status.name]
    }

    private fun getJsonFromString(json: String): Array<KycScreenConfig>? {
        val type = object : TypeToken<Array<KycScreenConfig>>() {}.type
        return gson.fromJson(json, type)
    }

    private suspend fun loadRejectionReasons(
        screenModel: KycScreenModel,
        status: ApplicationStatus?
    ) {
        if(status == ApplicationStatus.REJECTED) {
            val gson = gson.fromJson(onboardingConfig.getReasons(), StepContext::class.java)
            // The existing reasonsList is kept when the stored reasons are missing or empty.
            if (gson != null && !gson.reasons.isNullOrEmpty()) {
                screenModel.reasonsList = gson.reasons!!
            }
        }
    }

    /**
     * Uses deriveStatus, while getBanner goes through deriveKycStatus instead.
     */
    override fun getStatus(stepMeta: StepMeta): ApplicationStatus? =
        BannerTransformer.Defaults.deriveStatus(this, stepMeta)

    private fun StepMeta?.currentStatus(): ApplicationStatus? =
        this?.let { BannerTransformer.Defaults.deriveKycStatus(this@KycFullScreenDataTransformer, it) }

    override suspend fun getBanner(step: StepMeta): KycModel? {
        val status = step.currentStatus()
        // Any status other than NOT_STARTED, including null, takes the status-list path.
        return if (status == ApplicationStatus.NOT_STARTED) getOpenAccountModel(status) else fetchKycStatus(step)
    }
}
