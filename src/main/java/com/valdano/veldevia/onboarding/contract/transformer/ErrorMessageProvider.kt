package com.valdano.veldevia.onboarding.contract.transformer

import app.jsonreader.ConfigReader
import app.kyc2.OnboardingDataStore
import app.resourceids.ResourceIds
import app.ui.util.empty
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil

/**
 * Maps error codes to error view models, using the error code mapping from the onboarding
 * config or, when that is empty, the bundled JSON resource.
 **/
class ErrorMessageProvider(
    private val gson: Gson,
    private val onboardingConfig: OnboardingDataStore,
    private val jsonResourceReader: ConfigReader
) {
    /**
     * An empty string means not yet loaded.
     */
    private var cachedTitle: String = String.empty()

    private suspend fun fetchTitle(): String {
        // Only a non-empty result is cached. If both sources are empty, every call reads them
        // again.
        if (cachedTitle.isNotEmpty()) return cachedTitle
        cachedTitle = onboardingConfig.getErrorCodes().orEmpty()
            .ifEmpty { jsonResourceReader.read(ResourceIds.ERROR_CODES_JSON) ?: cachedTitle }
        return cachedTitle
    }

    /**
     * The cached string is parsed again on every call.
     */
    suspend fun getErrorMessage(errorCode: String): ChimeraErrorCodeVM? =
        ChimeraErrorUtil.getErrorCodeMappingFromString(fetchTitle(), gson)[errorCode]
}
