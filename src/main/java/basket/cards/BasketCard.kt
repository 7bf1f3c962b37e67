/*
 * Sealed set of card variants, each carrying its own content, so a when over BasketCard can cover
 * every case without an else branch.
 */
package basket.cards

import kotlinx.collections.immutable.ImmutableList
import resources3.StringIds

sealed class BasketCard {

        data class PortfolioCard(
        val investedValue:Double,
        val currentValue:Double,
        val totalChange:Double,
        val percentageChange:Double,
        val managePortfolioUrl:String
    ): BasketCard()

        data class Header(val title: String): BasketCard()
        data class GridCard(val grid: ImmutableList<GridData>): BasketCard()
        data class CarouselCard(val carousel: ImmutableList<WBCarouselData>): BasketCard()

        data class DisclaimerView(val disclaimer: Int): BasketCard()
        
        data class ActionCta(val text: Int, val actionUrl: String): BasketCard()

        /**
         * buttonText falls back to StringIds.subtitleRes when it is not given.
         */
        data class IntroCard(
        val title: String,
                val subTitle: String,
        val buttonText: Int = StringIds.subtitleRes,
                val learnMore: String
    ): BasketCard()


        /**
         * Carries no data; as an object, every use is the same instance.
         */
        object Empty :BasketCard()
    }
