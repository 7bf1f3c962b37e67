package commands

import app.trend.ProductType
import commands.EmptyCommandHandler as EmptyExitPositionRequestCreator

/**
 * Picks the exit-all request creator for a position product type: intraday positions are squared
 * off by market orders, cover and bracket positions by exiting their groups, others get none.
 */
class ExitPositionRequestCreatorRouter(
    private val regular: RegularExitPositionRequestCreator,
    private val group: GroupExitPositionRequestCreator,
    private val empty: EmptyExitPositionRequestCreator,
) : HandlerFactory {
    override fun createHandler(productType: String): CommandHandler = when (ProductType.fromValue(productType)) {
        ProductType.MIS -> regular
        ProductType.BP_SL, ProductType.COVER -> group
        else -> empty
    }
}
