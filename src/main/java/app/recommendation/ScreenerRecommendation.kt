/*
 * Screener recommendation deserialized from JSON, with an id, name, optional subtitle and its
 * instruments, and tagged with the SCREENER section in the base class.
 */
package app.recommendation

import com.google.gson.annotations.SerializedName

internal class ScreenerRecommendation(@SerializedName("screenerId") val screenerId: String,
                                      @SerializedName("name") val name: String,
                                      @SerializedName("subTitle") val subTitle: String?,
                                      @SerializedName("instruments") internal val instruments: List<Instrument>) : Recommendation(RecommendationSection.SCREENER)
