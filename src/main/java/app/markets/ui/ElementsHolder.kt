/*
 * Gson wrapper that turns the "elements" JSON array into market element responses.
 */
package app.markets.ui

import app.market.dto.MarketElementResponse
import com.google.gson.annotations.SerializedName

class ElementsHolder(
    @SerializedName("elements")
    val elements: List<MarketElementResponse>,
)
