package chartdata

import com.google.gson.annotations.SerializedName

/** How far back an instrument's chart history goes (epoch millis). */
data class EarliestTimestampData(
    @SerializedName("earliestTimestamp") val earliestTimestamp: Long,
)
