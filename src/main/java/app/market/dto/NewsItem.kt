package app.market.dto

import com.google.gson.annotations.SerializedName

data class NewsItem(
    @SerializedName("partitionKey")
    val partitionKey: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("newsType")
    val newsType: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
)
