package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * T is bounded by Serializable so the whole pair stays serializable along with its value.
 */
internal class KeyValue<T : Serializable>(
    @c_2("key")
    var key: String,
    @c_2("value")
    var value: T
) : Serializable
