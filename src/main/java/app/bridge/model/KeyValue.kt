/*
 * Serializable key and value pair whose value is mutable, may be null, and must itself be
 * Serializable.
 */
package app.bridge.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KeyValue<T : Serializable>(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    var value: T?
) : Serializable
