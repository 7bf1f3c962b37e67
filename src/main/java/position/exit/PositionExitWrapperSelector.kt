/*
 * Chooses the LayoutBuilder for a position's exit rows from its product type string, parsed with
 * ProductType.fromValue. Bracket, cover and MIS types get their dedicated builders.
 */
package position.exit

import app.trend.ProductType

internal class PositionExitWrapperSelector(
    private val bracketPositionExitResponseWrapperCreator: BracketPositionExitResponseWrapperCreator,
    private val coverPositionExitResponseWrapperCreator: CoverPositionExitResponseWrapperCreator,
    private val regularPositionExitResponseWrapperCreator: DefaultLayoutBuilder,
    private val unknownPositionExitResponseWrapperCreator: EmptyLayoutBuilder
) : LayoutBuilderProvider {
    override fun createBuilder(positionProductType: String): LayoutBuilder {
        // Any type without a branch here, including a new product type, falls through to the empty
        // builder.
        return when (ProductType.fromValue(positionProductType)) {
            ProductType.BP_SL -> bracketPositionExitResponseWrapperCreator
            ProductType.COVER -> coverPositionExitResponseWrapperCreator
            ProductType.MIS -> regularPositionExitResponseWrapperCreator
            else -> unknownPositionExitResponseWrapperCreator
        }
    }
}
