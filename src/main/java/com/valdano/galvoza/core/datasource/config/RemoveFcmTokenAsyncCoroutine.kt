/*
 * Deletes the stored fcm_token entry, and a missing key leaves preferences unchanged without
 * error.
 */
package com.valdano.galvoza.core.datasource.config

internal class RemoveFcmTokenAsyncCoroutine(
    private val preferences: Preference_CrmNotification
) {

    public suspend fun invokeSuspend() {
        preferences.sharedPreferences.edit().remove("fcm_token").apply();
    }
}
