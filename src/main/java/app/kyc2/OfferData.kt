package app.kyc2

import com.google.gson.annotations.SerializedName as c_2

/**
 * No defaults: subTitle and warningText may be null but must be passed.
 */
data class OfferData(
    @c_2("title") val title: String,
    @c_2("subTitle") val subTitle: String?,
    @c_2("warningText") val warningText: String?,
)
