/*
 * Deletes whatever preference entry the given key names, using the same edit, remove and apply
 * sequence.
 */
package com.valdano.galvoza.core.datasource.config

internal class RemoveKeyAsyncCoroutine(
    private val preferences: Preference_CrmNotification,
    private val key: String
) {

    public suspend fun invokeSuspend() {
        preferences.sharedPreferences.edit().remove(key).apply();
    }
}
