package buildexpirymodel

import com.google.gson.annotations.SerializedName

/**
 * The payload of the dismissible intercept: the update button and the one that closes it.
 */
data class InterceptDismissibleData(
    @SerializedName("primaryButtonTitle") val primaryButtonTitle: String?,
    @SerializedName("secondaryButtonTitle") val secondaryButtonTitle: String?
)
