/*
 * One offer entry in KycOpenAccountScreenModel, where subTitle and warningText may be null.
 */
package app.kyc2

import com.google.gson.annotations.SerializedName

data class OfferData(
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("warningText") val warningText: String?,
)
