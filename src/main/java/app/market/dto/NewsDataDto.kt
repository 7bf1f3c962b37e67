package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps a single NewsData under news and also extends MarketElementResponse.
 */
data class NewsDataDto(
    @c_2("news")
    val news: NewsData,

    ): MarketElementResponse()
