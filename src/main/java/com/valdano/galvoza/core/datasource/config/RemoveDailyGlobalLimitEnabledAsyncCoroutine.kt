/*
 * Deletes the daily_global_limit_enabled entry; apply() updates memory at once and persists in the
 * background.
 */
package com.valdano.galvoza.core.datasource.config

internal class RemoveDailyGlobalLimitEnabledAsyncCoroutine(
    private val preferences: Preference_CrmNotification
) {

    public suspend fun invokeSuspend() {
        preferences.sharedPreferences.edit().remove("daily_global_limit_enabled").apply();
    }
}
