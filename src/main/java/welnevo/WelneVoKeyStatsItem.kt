/*
 * Describes one key statistic: identifier, display name and nested value, all nullable.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoKeyStatsItem(
    @SerializedName("id") val id: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("itemValue") val itemValue: KeyStatsValue?
)
