/*
 * Holds the key statistics list under "items", which may be null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoKeyStatsWidgetModel(
    @SerializedName("items") val items: List<WelneVoKeyStatsItem>?
)
