/*
 * One page of news items with the page parameter sent alongside.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class NewsData(
    @SerializedName("pageParam")
    val pageParam: PageParam,

    @SerializedName("data")
    val data: List<NewsItem>,
)
