package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is a non-null String; timestamp is kept as text.
 */
data class News(
    @c_2("description") val description: String,
    @c_2("id") val id: String,
    @c_2("imageUrl") val imageUrl: String,
    @c_2("source") val source: String,
    @c_2("timestamp") val timestamp: String,
    @c_2("title") val title: String,
    @c_2("url") val url: String,
)
