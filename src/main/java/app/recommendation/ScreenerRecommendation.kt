package app.recommendation

import com.google.gson.annotations.SerializedName as c_2

/**
 * Passes SCREENER up, so getType resolves back to RecommendationSection.SCREENER from the stored
 * string.
 */
internal class ScreenerRecommendation(@c_2("screenerId") val screenerId: String,
                                      @c_2("name") val name: String,
                                      @c_2("subTitle") val subTitle: String?,
                                      @c_2("instruments") internal val instruments: List<Instrument>) : Recommendation(RecommendationSection.SCREENER)
