/*
 * Deletes the last_db_data_evaluate_app_version entry, so later reads see the key as absent.
 */
package com.valdano.galvoza.core.datasource.config

internal class RemoveLastDbDataEvaluateAppVersionAsyncCoroutine(
    private val preferences: Preference_CrmNotification
) {

    public suspend fun invokeSuspend() {
        preferences.sharedPreferences.edit().remove("last_db_data_evaluate_app_version").apply();
    }
}
