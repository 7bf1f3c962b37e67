/*
 * A single trade filter: a FilterType and its list of string values, serialized as "valueSet".
 */
package sync2

import com.google.gson.annotations.SerializedName

data class TradeRequestBodyFilter(
    @field:SerializedName("type") val type: FilterType,
    @field:SerializedName("valueSet") val value: List<String>,
)
