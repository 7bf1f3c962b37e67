package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * The user's IPO standing: status ACTIVE or BLOCKED (debarred), read through IpoAvailability.
 */
data class IpoUserData(
    @SerializedName("status")
    val status: String?
)
