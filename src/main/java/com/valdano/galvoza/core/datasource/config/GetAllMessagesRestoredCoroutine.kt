/*
 * Suspending wrapper around getAllMessagesRestored, where a null result passes straight through.
 */
package com.valdano.galvoza.core.datasource.config

internal suspend fun GetAllMessagesRestoredCoroutine(store: Preference_CrmNotification): Boolean? {
    return store.getAllMessagesRestored()
}
