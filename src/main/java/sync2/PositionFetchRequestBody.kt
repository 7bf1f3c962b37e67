/*
 * Gson body for fetching positions. filters is a nullable list of untyped, nullable entries.
 */
package sync2

import com.google.gson.annotations.SerializedName

data class PositionFetchRequestBody(
    @field:SerializedName("filters") val filters: List<Any?>?,
)
