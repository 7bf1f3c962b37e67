package app.nominee.model

import com.google.gson.annotations.SerializedName

/**
 * One nominee of the account and its share of the holdings, in percent.
 */
data class NomineeDetail(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("share")
    val share: Double? = null
)
