package app.recommendation

import com.google.gson.annotations.SerializedName

/**
 * Base class to be extended by any recommendation section
 * e.g. the IPO recommendation section
 *
 * @param recommendation The type of recommendation represented by this object which can be identified by the type supported in [RecommendationSection]
 */
abstract class Recommendation(recommendation: RecommendationSection) {

  /**
   * The recommendation section type is stored as a string; the enum is looked up from it
   */
  @SerializedName("type")
  private val type = recommendation.section

  /**
   * Return the type of [RecommendationSection] from the stored string
   *
   * @return The type of recommendation or null if the section type was not found
   */
  fun getType() = RecommendationSection.fromSection(type)
}
