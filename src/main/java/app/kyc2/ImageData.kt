/*
 * Describes an image by its path, aspect ratio and optional redirect, and eventData reads the JSON
 * key eventName.
 */
package app.kyc2

import com.google.gson.annotations.SerializedName

data class ImageData(
    @SerializedName("subUrl")
    val subUrl: String,
    @SerializedName("aspectRatio")
    val aspectRatio: Float = 0f,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    @SerializedName("eventName")
    val eventData: String? = null,
)
