/*
 * Builds a portfolio list item for a single-instrument position. It casts the Position to
 * InstrumentPosition and reads four values from its instrument details through RecordFormatter.
 * Those values then go to PositionResponseTransformer.transformPosition in the same order the
 * aggregate transformer uses.
 */
package app.positions.transform

import app.format2.RecordFormatter
import app.positions.Position
import app.positions.InstrumentPosition as SinglePositionListItemResponse
import portfolio.positions.PortfolioListItemVM

class SinglePositionsResponseTransformerImpl(
    private val instrumentDataProvider: RecordFormatter,
    private val positionResponseTransformer: PositionResponseTransformer
) : PositionItemTransformer {

    override suspend fun transform(response: Position): PortfolioListItemVM {
        // The cast throws ClassCastException if the position is not an InstrumentPosition. The
        // selector sends only SINGLE positions here.
        response as SinglePositionListItemResponse
        // Unlike the aggregate path, values come from the instrument details rather than from the
        // whole position.
        val instrument = response.instrumentDetails
        val ltp = instrumentDataProvider.toLongFromRecord(instrument)
        val exchangeId = instrumentDataProvider.toCountFromRecord(instrument)
        val exchangeName = instrumentDataProvider.toTextFromRecord(instrument)
        val displayName = instrumentDataProvider.toStringFromRecord(instrument)
        return positionResponseTransformer.transformPosition(
            response,
            ltp,
            exchangeId,
            exchangeName,
            displayName
        )
    }
}
