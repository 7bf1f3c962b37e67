/*
 * Wraps any value so that Gson serializes it under a single data key.
 */
package app.bridge.model

import com.google.gson.annotations.SerializedName

class DataHolder<T>(
    @SerializedName("data")
    private val value: T
)
