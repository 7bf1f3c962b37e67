/*
 * Reads an int preference under any given key on the IO dispatcher, with defValue as the fallback.
 */
package com.valdano.galvoza.core.datasource.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Preference_CrmNotification.getIntegerByKey(key: String, defValue: Int): Int = withContext(Dispatchers.IO) {
    preferenceOf().getInt(key, defValue)
}
