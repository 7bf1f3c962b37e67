/*
 * Content for one carousel item, with risk kept as a plain String rather than a RiskType.
 */
package basket.cards

data class WBCarouselData(
    val image: String,
    val risk: String,
    val title: String,
    val advisor: String,
        val description: String,
    val returnType: String,
        val returnPercentage: Double,
        val minimumAmount: Double,
    val discoveryUrl: String

)
