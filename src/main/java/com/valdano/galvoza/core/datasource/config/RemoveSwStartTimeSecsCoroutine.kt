/*
 * Deletes only the "sw_start_time_secs" entry on the IO dispatcher, leaving every other key in
 * place.
 */
package com.valdano.galvoza.core.datasource.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Preference_CrmNotification.removeSwStartTimeSecsAsync(): Unit = withContext(Dispatchers.IO) {
    preferenceOf().edit().remove("sw_start_time_secs").apply()
}
