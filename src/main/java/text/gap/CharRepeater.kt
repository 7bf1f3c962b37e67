/*
 * Masks text by emitting the chosen character once per input character, so with '*' the text "abc"
 * becomes "***" and offsets map one to one.
 */
package text.gap

import androidx.compose.ui.text.AnnotatedString

class CharRepeater(
    private val ch: Char,
) : Transformer {

    override fun transform(text: AnnotatedString) = TransformResult(
        AnnotatedString(ch.toString().repeat(text.text.length)),
        OffsetMapping.identity(),
    )

    override fun equals(other: Any?) = this === other || (other is CharRepeater && ch == other.ch)

    override fun hashCode() = ch.hashCode()
}
