/*
 * Describes one card. Only title, image and link are required; type defaults to StandardCardType,
 * actionName to empty, redirectionType to Route.
 */
package accounts

import app.layout2.NavigationType
import app.ui.util.empty

data class CardItem(
    val type: CardType = CardType.StandardCardType,
    val title: String,
    val image: CardImage,
    val link: String,
    val actionName: String = String.empty(),
    val redirectionType: NavigationType = NavigationType.Route
)
