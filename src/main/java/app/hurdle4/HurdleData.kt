/*
 * Abstract base for hurdle payload data, serialized under the "type" key.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName as JsonKey

abstract class HurdleData(
    @JsonKey("type") private val type: String,
)
