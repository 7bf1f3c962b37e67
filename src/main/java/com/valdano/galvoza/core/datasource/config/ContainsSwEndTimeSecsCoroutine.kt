/*
 * Suspending wrapper that hands back the store's containsSwEndTimeSecs result unchanged.
 */
package com.valdano.galvoza.core.datasource.config

internal suspend fun ContainsSwEndTimeSecsCoroutine(store: Preference_CrmNotification): Boolean {
    return store.containsSwEndTimeSecs()
}
