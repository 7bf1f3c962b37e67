/*
 * Key and value are each a StyledText, so either side can be bolded independently.
 */
package orderbook

class TextPair(
    val key: StyledText,
    val value: StyledText
)
