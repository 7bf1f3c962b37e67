package app.kyc2

import com.google.gson.annotations.SerializedName as c_2

/**
 * subUrl is required; aspectRatio defaults to 0f, and redirectUrl and eventData to null.
 */
data class ImageData(
    @c_2("subUrl")
    val subUrl: String,
    @c_2("aspectRatio")
    val aspectRatio: Float = 0f,
    @c_2("redirectUrl")
    val redirectUrl: String? = null,
    @c_2("eventName")
    val eventData: String? = null,
)
