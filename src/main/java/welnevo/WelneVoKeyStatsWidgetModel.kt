package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * items has no default; null and an empty list stay distinct values.
 */
data class WelneVoKeyStatsWidgetModel(
    @c_2("items") val items: List<WelneVoKeyStatsItem>?
)
