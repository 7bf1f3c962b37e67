/*
 * Gson model for a titled highlight with a description and image.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The image property is read from the JSON key imageUrl, not image.
 */
data class Highlight(
    @SerializedName("description")
    val description: String,
    @SerializedName("imageUrl")
    val image: String,
    @SerializedName("title")
    val title: String
)
