/*
 * Converts objects to a Gson JSON tree or a JSON string through one Gson instance that is created
 * lazily and then reused.
 */
package com.valdano.knkernel

import com.google.gson.Gson

class JsonConverter {
    private lateinit var gsonObject: Gson

    private fun getGson(): Gson {
        // The Gson is created on the first call only and then shared by both converter methods.
        if (!::gsonObject.isInitialized) {
            gsonObject = Gson()
        }
        return gsonObject
    }

    fun toJsonTree2(response: Any?): Any {
        return getGson().toJsonTree(response)
    }

    fun toJson2(response: Any?): String {
        return getGson().toJson(response)
    }
}
