package app.recommendation

import app.ipo.model.IssueStatuses
import com.google.gson.annotations.SerializedName

/**
 * Represents the IPO recommendation.
 *
 * @property ipos The IPO response
 */
internal class IpoRecommendation(@SerializedName("ipos") private val ipos: IssueStatuses) : Recommendation(RecommendationSection.IPO) {

  /**
   * Returns the list of active instruments, or null when there are none
   */
  fun getItems() = ipos.active?.instruments

  /**
   * Returns the order of this recommendation, or Integer.MAX_VALUE when it is missing
   */
  fun getOrder() = ipos.active?.numberOfRecords ?: Integer.MAX_VALUE


}
