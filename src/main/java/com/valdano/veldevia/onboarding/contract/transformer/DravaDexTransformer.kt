package com.valdano.veldevia.onboarding.contract.transformer

import app.config.ApplicationStatus
import app.jsonreader.ConfigReader
import app.kyc2.DravaDexConfig
import app.kyc2.DravaDexModel
import app.kyc2.OnboardingDataStore
import app.resourceids.ResourceIds
import app.steps.StepMeta
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Loads the KYC banner from the onboarding config, falling back to the bundled JSON
 * resource when the configured value is empty.
 **/
class DravaDexTransformer(
    private val gson: Gson,
    private val onboardingConfig: OnboardingDataStore,
    private val jsonResourceReader: ConfigReader
) : BannerTransformer {
    private fun parseJson(json: String?): Array<DravaDexConfig>? {
        val arrayListType = object : TypeToken<Array<DravaDexConfig>>() {}.type
        return gson.fromJson(json, arrayListType)
    }

    override fun getStatus(stepMeta: StepMeta): ApplicationStatus? {
        return BannerTransformer.Defaults.deriveStatus(this, stepMeta)
    }

    override suspend fun getBanner(stepMeta: StepMeta): DravaDexModel? {
        var bannerData: String? = onboardingConfig.getBannerData()
        // A null or empty value falls back to the bundled resource.
        if (bannerData.isNullOrEmpty()) bannerData =
            jsonResourceReader.read(ResourceIds.KYC_BANNER_JSON)
        // Picks the first config entry whose status equals the KYC status name. The KYC status is
        // derived again for each entry tested.
        return parseJson(bannerData)?.firstOrNull { it.status == kycStatus(stepMeta)?.name }?.data
    }

    fun kycStatus(stepMeta: StepMeta): ApplicationStatus? {
        return BannerTransformer.Defaults.deriveKycStatus(this, stepMeta)
    }
}
