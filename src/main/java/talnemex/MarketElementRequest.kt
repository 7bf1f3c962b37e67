/*
 * Defines the request body listing which market elements to fetch and a factory for a fixed
 * default list. Each entry is a GaugeCaptureConfig, and Gson writes its fields under their
 * SerializedName keys.
 */
package talnemex

import app.market.dto.ElementType
import com.google.gson.annotations.SerializedName

/**
 * The elements go out under the key "elements" in list order.
 */
data class MarketElementRequest(
    @SerializedName("elements")
    val elements: List<GaugeCaptureConfig>
) {
    companion object {
        /**
         * Default request with index, FII/DII, advance/decline, ETF, sectoral performance and news elements
         */
        fun defaultRequest(): MarketElementRequest {
            // Six entries in a fixed order: Index with count 3, FII_DII and AdvDec with the
            // default period TODAY, ETF with 4, and SectoralPerformance and News with 5 each. The
            // counted entries also carry period TODAY by default.
            return MarketElementRequest(
                elements = listOf(
                    CountedElement(
                        elementType = ElementType.Index,
                        count = 3
                    ),
                    TimePeriodElement(
                        elementType = ElementType.FII_DII
                    ),
                    TimePeriodElement(
                        elementType = ElementType.AdvDec
                    ),
                    CountedElement(
                        elementType = ElementType.ETF,
                        count = 4
                    ),
                    CountedElement(
                        elementType = ElementType.SectoralPerformance,
                        count = 5
                    ),
                    CountedElement(
                        elementType = ElementType.News,
                        count = 5
                    )
                )
            )


        }
    }


}
