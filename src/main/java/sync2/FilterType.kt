/*
 * Filter kinds serialized by Gson under their own names, used as TradeRequestBodyFilter.type.
 */
package sync2

import com.google.gson.annotations.SerializedName

enum class FilterType {
    @SerializedName("PP_REF_ID")
    PP_REF_ID,

    @SerializedName("POSITION_PRODUCT_TYPE")
    POSITION_PRODUCT_TYPE
}
