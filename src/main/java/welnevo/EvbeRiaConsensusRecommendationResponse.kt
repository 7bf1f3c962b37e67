package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Wraps the consensus counts and extends WelneVoResponse; data may be null.
 */
data class EvbeRiaConsensusRecommendationResponse(
    @SerializedName("data")
    val data: WelneVoConsensusRecommendationWidgetModel?
) : WelneVoResponse()
