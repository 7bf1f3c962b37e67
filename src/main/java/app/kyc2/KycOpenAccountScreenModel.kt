package app.kyc2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the two lists have defaults; secondaryButtonText is nullable yet must still be passed
 * explicitly.
 */
data class KycOpenAccountScreenModel(
    @c_2("title") val title: String,
    @c_2("subTitle") val subTitle: String,
    @c_2("primaryImage") val primaryImageSubUrl: ImageData,
    @c_2("offers") val offers: List<OfferData> = emptyList(),
    @c_2("imageSubUrls") val imageSubUrls: List<ImageData> = emptyList(),
    @c_2("primaryButtonText") val primaryButtonText: String,
    @c_2("secondaryButtonText") val secondaryButtonText: String?,
) : KycModel
