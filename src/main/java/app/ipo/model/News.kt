/*
 * Gson model of one news item: seven String fields, with timestamp kept as raw text rather than
 * parsed.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class News(
    @SerializedName("description") val description: String,
    @SerializedName("id") val id: String,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("source") val source: String,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
)
