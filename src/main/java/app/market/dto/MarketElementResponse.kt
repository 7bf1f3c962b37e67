package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * elementType is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
abstract class MarketElementResponse {
    @c_2("elementType")
    lateinit var elementType: ElementType
}
