/*
 * Wraps a PreferenceStore scoped to ConfigKey.ONBOARDING_CONFIG with typed getters and setters for
 * onboarding state. The config sections arrive as JSON strings written by OnboardingConfigUpdater.
 * Current step, step status, completed-step count and reasons are values that the updater never
 * writes. Each getter reads through the inherited getOrDefault or getValue, and each setter writes
 * through putValue. Because all of them are suspend functions, callers need a coroutine.
 */
package app.kyc2

import android.content.Context
import app.config.ConfigKey
import app.config.PreferenceStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class OnboardingDataStore(
    context: Context,
) : PreferenceStore(context, ConfigKey.ONBOARDING_CONFIG) {
    /**
     * These names identify stored values. Renaming a key leaves data saved under the old name
     * unreachable. Each key's type must also match the value its setter passes to putValue.
     */
    object OnboardingKeys {
        val screenDataKey = stringPreferencesKey("SCREEN_DATA")
        val bannerDataKey = stringPreferencesKey("BANNER_DATA")
        val currentStepKey = stringPreferencesKey("CURRENT_STEP")
        val currentStepStatusKey = stringPreferencesKey("CURRENT_STEP_STATUS")
        /**
         * This is the only int key. The step count is kept as a number, not as JSON text.
         */
        val completedStepsCountKey = intPreferencesKey("COMPLETED_STEPS_COUNT")
        val errorCodesKey = stringPreferencesKey("ERROR_CODES")
        val reasonsListKey = stringPreferencesKey("REASONS_LIST")
        /**
         * This is the only boolean key, filled from the model's showUpdateAppOnParseError.
         */
        val showUpdateAppKey = booleanPreferencesKey("SHOW_UPDATE_APP")
        val onboardingPlansKey = stringPreferencesKey("ONBOARDING_PLANS")
        val openAccountDataKey = stringPreferencesKey("OPEN_ACCOUNT_DATA")
        val openAccountChecklistKey = stringPreferencesKey("OPEN_ACCOUNT_CHECKLIST")
    }

    /**
     * Passes 0 as the default, unlike the string getters, which pass an empty string.
     */
    suspend fun getCompletedStepsCount(): Int? {
        return getOrDefault(OnboardingKeys.completedStepsCountKey, 0)
    }

    /**
     * Most string getters pass an empty default in the same way. getOnboardingPlans and getReasons
     * instead call getValue with no default.
     */
    suspend fun getCurrentStep(): String? {
        return getOrDefault(key = OnboardingKeys.currentStepKey, defaultValue = "")
    }

    suspend fun getCurrentStepStatus(): String? {
        return getOrDefault(key = OnboardingKeys.currentStepStatusKey, defaultValue = "")
    }

    suspend fun getErrorCodes(): String? {
        return getOrDefault(key = OnboardingKeys.errorCodesKey, defaultValue = "")
    }

    suspend fun getBannerData(): String? {
        return getOrDefault(key = OnboardingKeys.bannerDataKey, defaultValue = "")
    }

    suspend fun getScreenData(): String? {
        return getOrDefault(key = OnboardingKeys.screenDataKey, defaultValue = "")
    }

    /**
     * No default is supplied here, so callers must handle the nullable result of getValue for this
     * key.
     */
    suspend fun getOnboardingPlans(): String? {
        return getValue(OnboardingKeys.onboardingPlansKey)
    }

    suspend fun getOpenAccountChecklist(): String? {
        return getOrDefault(OnboardingKeys.openAccountChecklistKey, defaultValue = "")
    }

    suspend fun getOpenAccountData(): String? {
        return getOrDefault(OnboardingKeys.openAccountDataKey, defaultValue = "")
    }

    suspend fun getReasons(): String? {
        return getValue(OnboardingKeys.reasonsListKey)
    }

    suspend fun setCompletedStepsCount(value: Int) {
        putValue(OnboardingKeys.completedStepsCountKey, value)
    }

    suspend fun setCurrentStep(value: String) {
        putValue(OnboardingKeys.currentStepKey, value)
    }

    suspend fun setCurrentStepStatus(value: String) {
        putValue(OnboardingKeys.currentStepStatusKey, value)
    }

    /**
     * The section setters expect the JSON text that OnboardingConfigUpdater produces with Gson,
     * and the matching getters return that text without parsing it.
     */
    suspend fun setErrorCodes(value: String) {
        putValue(OnboardingKeys.errorCodesKey, value)
    }

    suspend fun setBannerData(value: String) {
        putValue(OnboardingKeys.bannerDataKey, value)
    }

    suspend fun setScreenData(value: String) {
        putValue(OnboardingKeys.screenDataKey, value)
    }

    suspend fun setOnboardingPlans(value: String) {
        putValue(OnboardingKeys.onboardingPlansKey, value)
    }

    suspend fun setOpenAccountChecklist(value: String) {
        putValue(OnboardingKeys.openAccountChecklistKey, value)
    }

    suspend fun setOpenAccountData(value: String) {
        putValue(OnboardingKeys.openAccountDataKey, value)
    }

    /**
     * Reasons have no field in OnboardingConfigModel, so OnboardingConfigUpdater never calls this.
     */
    suspend fun setReasons(value: String){
        putValue(OnboardingKeys.reasonsListKey, value)
    }
    suspend fun setShowUpdateApp(value: Boolean){
        putValue(OnboardingKeys.showUpdateAppKey, value)
    }
    /**
     * Passes false as the default, matching the boolean type of showUpdateAppKey.
     */
    suspend fun getShowUpdateApp(): Boolean?{
        return getOrDefault(OnboardingKeys.showUpdateAppKey, false)
    }
}
