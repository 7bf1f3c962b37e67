/*
 * Asks the preference object, through a suspend call, whether an FCM token is stored.
 */
package com.valdano.galvoza.core.datasource.config

internal class ContainsFcmTokenCoroutine(private val preference: CrmNotificationPreference) {

    suspend fun invoke(): Boolean {
        return preference.containsFcmToken()
    }

}
