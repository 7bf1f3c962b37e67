/*
 * Contract for choosing a PositionItemTransformer from a position type string.
 */
package app.positions.transform

interface PositionsTransformerFactory {

    fun selectTransformer(type: String): PositionItemTransformer
}
