package expiryconfig

import com.google.gson.annotations.SerializedName
import expiry.BuildExpiryEntity

/**
 * When this build was released (epoch ms) and the intercepts that fall due after it; each entry's
 * absoluteExpiryInDays counts from releaseTimestamp.
 */
data class BuildExpiryConfigData(
    @SerializedName("releaseTimestamp") val releaseTimestamp: Long,
    @SerializedName("expiries") val expiries: List<BuildExpiryEntity>?
)
