/*
 * Parses a raw onboarding config string into OnboardingConfigModel and persists each present
 * section into OnboardingDataStore. validate is the RequestValidator entry point and hands
 * straight to storeOnboardingConfig. That method gets the data store and Gson through a Hilt entry
 * point on the application context and parses synchronously. It then starts saveConfigAsync, so a
 * true result means only that parsing succeeded, not that the writes have finished.
 */
package app.kyc2

import android.content.Context
import dagger.hilt.EntryPoints
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

class OnboardingConfigUpdater : RequestValidator {

    interface OnboardingEntryPoint {
        fun getOnboardingDataStore(): OnboardingDataStore
        fun getGson(): Gson
    }

    override fun validate(
        key: String,
        rawConfig: String,
        context: Any?,
        downloadStrategy: String
    ): Boolean {
        // The cast sits outside the try block, so a null or non-Context argument throws to the
        // caller instead of returning false.
        return storeOnboardingConfig(key, rawConfig, context as Context, downloadStrategy)
    }

    fun storeOnboardingConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String
    ): Boolean {
        val applicationContext = context.applicationContext
        val entryPoint = EntryPoints.get(applicationContext, OnboardingEntryPoint::class.java)
        var storedSuccessfully = false
        try {
            val dataStore: OnboardingDataStore = entryPoint.getOnboardingDataStore()
            val gson = entryPoint.getGson()
            // Malformed JSON throws and is caught below. Empty input makes Gson return null, and
            // the explicit non-null type then throws, which also ends in false.
            val model: OnboardingConfigModel =
                gson.fromJson(rawConfig, OnboardingConfigModel::class.java)
            saveConfigAsync(gson, model, dataStore)
            storedSuccessfully = true
        } catch (ignored: Exception) {
            // A config that cannot be parsed is reported as not stored
        }
        return storedSuccessfully
    }

    private fun saveConfigAsync(
        gson: Gson,
        configModel: OnboardingConfigModel,
        dataStore: OnboardingDataStore
    ) {
        // A section is written only when it is non-null, so an absent section keeps its previously
        // stored value. The writes run one after another inside this single coroutine.
        TaskExecutor.ioScope.launch {
            configModel.kycScreenConfig?.let { screenConfig ->
                val json = gson.toJson(screenConfig)
                dataStore.setScreenData(json)
            }

            configModel.dravaDexConfig?.let { bannerConfig ->
                val json = gson.toJson(bannerConfig)
                dataStore.setBannerData(json)
            }

            configModel.errorCodesConfig?.let { errorCodes ->
                val json = gson.toJson(errorCodes)
                dataStore.setErrorCodes(json)
            }
            // This flag is stored as a raw boolean, unlike the other sections, which are stored as
            // re-serialized JSON.
            configModel.showUpdateAppOnParseError?.let {
                dataStore.setShowUpdateApp(it)
            }

            configModel.accountOpeningPlanConfig?.let { accountOpeningPlans ->
                val json = gson.toJson(accountOpeningPlans)
                dataStore.setOnboardingPlans(json)
            }

            configModel.openAccountScreen?.let { openAccountScreens ->
                val json = gson.toJson(openAccountScreens)
                dataStore.setOpenAccountData(json)
            }

            configModel.accountOpeningCheckList?.let { openAccountCheckList ->
                val json = gson.toJson(openAccountCheckList)
                dataStore.setOpenAccountChecklist(json)
            }
        }
    }
}
