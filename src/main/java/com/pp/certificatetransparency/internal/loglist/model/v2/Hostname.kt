package com.pp.certificatetransparency.internal.loglist.model.v2

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.pp.certificatetransparency.internal.loglist.deserializer.HostnameDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(HostnameDeserializer::class)
data class Hostname(
    @SerializedName("value") val value: String,
    ) {

    /**
     * Construction throws on failure, so no Hostname ever holds a value that fails this check.
     */
    init {
        // Prefix a scheme so the value can be parsed as a URL and its host checked
        val url = "http://$value".toHttpUrlOrNull()
        if (url?.host == null) {
            throw IllegalArgumentException("$value is not a well-formed hostname")
        }
    }
}
