/*
 * Generic key/value pair whose value type must be Serializable, with Gson names fixed to "key" and
 * "value".
 */
package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

internal class KeyValue<T : Serializable>(
    @SerializedName("key")
    var key: String,
    @SerializedName("value")
    var value: T
) : Serializable
