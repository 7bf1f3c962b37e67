package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Counts are non-null and default to zero when not supplied.
 */
data class WelneVoConsensusRecommendationWidgetModel(
    @c_2("buy")
    val buy: Int = 0,
    @c_2("sell")
    val sell: Int = 0,
    @c_2("hold")
    val hold: Int = 0
)
