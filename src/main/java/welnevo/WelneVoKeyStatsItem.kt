package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * No defaults: all three fields must be passed, and each may be null.
 */
data class WelneVoKeyStatsItem(
    @c_2("id") val id: String?,
    @c_2("displayName") val displayName: String?,
    @c_2("itemValue") val itemValue: KeyStatsValue?
)
