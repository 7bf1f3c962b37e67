package sync2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property `value` is written under the key "valueSet".
 */
data class TradeRequestBodyFilter(
    @field:c_2("type") val type: FilterType,
    @field:c_2("valueSet") val value: List<String>,
)
