/*
 * Builds a portfolio list item for an aggregate position. Four values are read from the whole
 * Position through RecordFormatter and handed to PositionResponseTransformer.transformPosition.
 * That method does all the profit, loss and label work.
 */
package app.positions.transform

import app.format2.RecordFormatter
import app.positions.Position
import portfolio.positions.PortfolioListItemVM

class AggregatePositionsResponseTransformerImpl(
    private val instrumentDataProvider: RecordFormatter,
    private val positionResponseTransformer: PositionResponseTransformer
) : PositionItemTransformer {

    override suspend fun transform(response: Position): PortfolioListItemVM {
        // The four values are passed by position into transformPosition's ltp, exchangeId, symbol
        // and name parameters, so changing their order changes which value drives the profit and
        // loss figures.
        val ltp = instrumentDataProvider.toTimestampFromEntry(response)
        val exchangeId = instrumentDataProvider.toIdFromEntry(response)
        val exchangeName = instrumentDataProvider.toLabelFromEntry(response)
        val displayName = instrumentDataProvider.toNoteFromEntry(response)
        return positionResponseTransformer.transformPosition(
            response,
            ltp,
            exchangeId,
            exchangeName,
            displayName
        )
    }
}
