package app.bridge.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Bounding T by Serializable keeps the whole pair Serializable; value is mutable.
 */
data class KeyValue<T : Serializable>(
    @c_2("key")
    val key: String,
    @c_2("value")
    var value: T?
) : Serializable
