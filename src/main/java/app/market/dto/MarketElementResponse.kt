/*
 * Base for market responses; elementType is lateinit, so reading it unset throws.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

abstract class MarketElementResponse {
    @SerializedName("elementType")
    lateinit var elementType: ElementType
}
