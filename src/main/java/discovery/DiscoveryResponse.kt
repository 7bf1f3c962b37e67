package discovery

import app.recommendation.Recommendation
import com.google.gson.annotations.SerializedName
import offering.Offering

/**
 * The discover feed: the offerings carousel and the recommendation sections, in display order.
 */
class DiscoveryResponse(
    @SerializedName("offerings") val offerings: List<Offering> = emptyList(),
    @SerializedName("recommendations") val recommendations: List<Recommendation> = emptyList(),
)
