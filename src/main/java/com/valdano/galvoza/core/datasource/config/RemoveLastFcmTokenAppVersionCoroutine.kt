/*
 * Deletes only the "last_fcm_token_app_version" entry, doing the edit on the IO dispatcher and
 * leaving other keys untouched.
 */
package com.valdano.galvoza.core.datasource.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Preference_CrmNotification.removeLastFcmTokenAppVersionAsync(): Unit = withContext(Dispatchers.IO) {
    preferenceOf().edit().remove("last_fcm_token_app_version").apply()
}
