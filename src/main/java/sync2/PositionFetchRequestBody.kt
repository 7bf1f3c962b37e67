package sync2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both the list and its elements may be null.
 */
data class PositionFetchRequestBody(
    @field:c_2("filters") val filters: List<Any?>?,
)
