package app.positions.transform

import app.positions.Position
import app.ui.theme.ColorToken
import com.valdano.veldevia.common.util.TrendType
import countdown.PositionMath
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PositionItemListClickVM
import portfolio.positions.TextItemVM

/**
 * Positions of a type other than SINGLE or AGGREGATE carry no instrument details (they are read as
 * SimplePosition): the row is built from the position's own fields, with no live price.
 */
class UnknownPositionsResponseTransformerImpl : PositionItemTransformer {

    override suspend fun transform(response: Position): PortfolioListItemVM {
        val isClosed = PositionMath.isZeroQuantity(response)
        return PortfolioListItemVM(
            TextItemVM(response.ppRefId),
            TextItemVM("Qty: ${response.netInfo.netQuantity}"),
            TextItemVM(""),
            "",
            ColorToken.TRANSPARENT,
            "",
            response.realizedPnl,
            response.realizedPnlPercentage,
            response.realizedPnl,
            response.realizedPnlPercentage,
            response.averagePrice,
            PositionMath.getItemInvestment(response),
            response.purchaseCost,
            PositionMath.formatToTwoDecimal2(response.averagePrice),
            response.ppRefId,
            response.positionProductType,
            response.ppRefId,
            0L,
            0L,
            "",
            response.netInfo.netQuantity,
            PositionItemListClickVM(response.ppRefId, response.positionProductType, response.ppRefId, isClosed, response.ppRefId),
            if (isClosed) 0.8f else 1.0f,
            isClosed,
            TrendType.Default,
        )
    }
}
