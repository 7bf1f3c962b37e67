/*
 * Routes a position type string to one of three injected transformers. It parses the string with
 * PositionKind.fromValue. SINGLE and AGGREGATE get their own transformers.
 */
package app.positions.transform

import app.positions.PositionKind

class PositionsTransformerSelector(
    private val aggregatePositionsResponseTransformerImpl: AggregatePositionsResponseTransformerImpl,
    private val singlePositionsResponseTransformerImpl: SinglePositionsResponseTransformerImpl,
    private val unknownPositionsResponseTransformerImpl: UnknownPositionsResponseTransformerImpl
) : PositionsTransformerFactory {

    override fun selectTransformer(type: String): PositionItemTransformer {
        // Any other result of fromValue falls through to the unknown transformer, so no type
        // string is left without a handler.
        return when (PositionKind.fromValue(type)) {
            PositionKind.SINGLE -> singlePositionsResponseTransformerImpl
            PositionKind.AGGREGATE -> aggregatePositionsResponseTransformerImpl
            else -> unknownPositionsResponseTransformerImpl
        }
    }
}
