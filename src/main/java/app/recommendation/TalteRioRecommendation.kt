package app.recommendation

import com.google.gson.annotations.SerializedName
import talterio.TalteRioResponse

/**
 * Represents the wealth basket recommendation
 *
 * @property title The title of the recommendation
 * @property description The description of the recommendation
 * @property redirectUrl The page to redirect to
 * @property wealthbaskets The recommended wealth baskets
 */
internal class TalteRioRecommendation(@SerializedName("title") val title: String?,
                                          @SerializedName("description") val description: String?,
                                          @SerializedName("redirectUrl") val redirectUrl: String,
                                          @SerializedName("wealthbaskets") val wealthbaskets: List<TalteRioResponse.RecommendedTalterio>
) : Recommendation(RecommendationSection.TALTERIO)
