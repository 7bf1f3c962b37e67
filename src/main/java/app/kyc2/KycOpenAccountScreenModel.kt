/*
 * Holds the open-account KycModel screen: titles, a primary image, offer and image lists that
 * default to empty, and button labels.
 */
package app.kyc2

import com.google.gson.annotations.SerializedName

/**
 * primaryImageSubUrl reads the key primaryImage and holds a whole ImageData, not just a path.
 */
data class KycOpenAccountScreenModel(
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("primaryImage") val primaryImageSubUrl: ImageData,
    @SerializedName("offers") val offers: List<OfferData> = emptyList(),
    @SerializedName("imageSubUrls") val imageSubUrls: List<ImageData> = emptyList(),
    @SerializedName("primaryButtonText") val primaryButtonText: String,
    @SerializedName("secondaryButtonText") val secondaryButtonText: String?,
) : KycModel
