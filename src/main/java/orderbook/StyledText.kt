/*
 * Text plus a bold flag that defaults to false when omitted.
 */
package orderbook

class StyledText(
    val text: String,
    val bold: Boolean = false
)
