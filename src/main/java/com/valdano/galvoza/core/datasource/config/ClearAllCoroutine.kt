/*
 * Empties the whole notification preference store on the IO dispatcher, removing every key in one
 * edit.
 */
package com.valdano.galvoza.core.datasource.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Preference_CrmNotification.clearAsync(): Unit = withContext(Dispatchers.IO) {
    preferenceOf().edit().clear().apply()
}
