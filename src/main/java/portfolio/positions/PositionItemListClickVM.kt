/*
 * Click payload of type POSITIONS carrying the tapped position's symbol, product type, ppRefId,
 * closed flag and name.
 */
package portfolio.positions

data class PositionItemListClickVM(
    val symbol: String,
    val positionProductType: String,
    val ppRefId: String,
    val isClosed: Boolean,
    val name: String
) : ClickVM(ClickVMType.POSITIONS) {
}
