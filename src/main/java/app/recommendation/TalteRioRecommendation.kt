package app.recommendation

import com.google.gson.annotations.SerializedName as c_2
import talterio.TalteRioResponse

/**
 * Represents the wealth basket recommendation
 *
 * @property title The title of the recommendation
 * @property description The description of the recommendation
 * @property redirectUrl The page to redirect to
 * @property wealthbaskets The recommended wealth baskets
 */
internal class TalteRioRecommendation(@c_2("title") val title: String?,
                                          @c_2("description") val description: String?,
                                          @c_2("redirectUrl") val redirectUrl: String,
                                          @c_2("wealthbaskets") val wealthbaskets: List<TalteRioResponse.RecommendedTalterio>
) : Recommendation(RecommendationSection.TALTERIO)
