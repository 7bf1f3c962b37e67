package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs one PageParam with a non-null list of NewsItem.
 */
data class NewsData(
    @c_2("pageParam")
    val pageParam: PageParam,

    @c_2("data")
    val data: List<NewsItem>,
)
