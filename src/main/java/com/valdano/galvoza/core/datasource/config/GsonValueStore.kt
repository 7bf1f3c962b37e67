/*
 * Converts values to and from JSON strings with the shared Gson instance from GsonProvider.
 */
package com.valdano.galvoza.core.datasource.config

import android.content.Context
import com.valdano.galvoza.core.serialize.gson.GsonProvider

class GsonValueStore<T>(context: Context) {

    private val gson = GsonProvider.getInstance().getGson()

    fun serialize(
        obj: Any?,
        keyName: String,
    ): String {
        return gson.toJson(obj)
    }

    @Suppress("UNCHECKED_CAST")
    fun deserialize(value: String?, keyName: String, clazz: Class<*>): T {
        // A null string yields null cast to T, and no parse is attempted.
        return value?.let { gson.fromJson(it, clazz) } as T
    }
}
