package buildexpirymodel

import com.google.gson.annotations.SerializedName

/**
 * The payload of the non-dismissible intercept: it has only the update button.
 */
data class HomePageInterceptData(
    @SerializedName("primaryButtonTitle") val primaryButtonTitle: String?
)
