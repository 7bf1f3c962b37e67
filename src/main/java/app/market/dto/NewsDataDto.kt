/*
 * Wraps NewsData under the JSON key news and inherits elementType.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class NewsDataDto(
    @SerializedName("news")
    val news: NewsData,

    ): MarketElementResponse()
