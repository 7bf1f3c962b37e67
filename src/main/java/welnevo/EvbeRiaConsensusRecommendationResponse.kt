package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the consensus counts and extends WelneVoResponse; data may be null.
 */
data class EvbeRiaConsensusRecommendationResponse(
    @c_2("data")
    val data: WelneVoConsensusRecommendationWidgetModel?
) : WelneVoResponse()
