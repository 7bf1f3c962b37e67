/*
 * Reads a float preference under any given key on the IO dispatcher, with defValue as the
 * fallback.
 */
package com.valdano.galvoza.core.datasource.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Preference_CrmNotification.getFloatByKey(key: String, defValue: Float): Float = withContext(Dispatchers.IO) {
    preferenceOf().getFloat(key, defValue)
}
