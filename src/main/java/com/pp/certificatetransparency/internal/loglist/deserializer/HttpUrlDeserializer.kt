/*
 * Turns a JSON string into an OkHttp HttpUrl when Gson reads the log list.
 */
package com.pp.certificatetransparency.internal.loglist.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.lang.reflect.Type

internal class HttpUrlDeserializer : JsonDeserializer<HttpUrl> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): HttpUrl {
        // toHttpUrlOrNull returns null for text that is not an http or https URL, and the !! then
        // throws NullPointerException, which aborts the whole parse.
        return jsonElement.asString.toHttpUrlOrNull()!!
    }

}
