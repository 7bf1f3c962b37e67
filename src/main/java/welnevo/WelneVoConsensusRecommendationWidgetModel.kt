/*
 * Holds buy, sell and hold counts as non-null Ints that default to 0.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoConsensusRecommendationWidgetModel(
    @SerializedName("buy")
    val buy: Int = 0,
    @SerializedName("sell")
    val sell: Int = 0,
    @SerializedName("hold")
    val hold: Int = 0
)
