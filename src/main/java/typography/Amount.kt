package typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import app.theme.ApeTheme
import app.theme.Typography

/**
 * The text styles that view models hand to screens for amounts and their labels: body text in
 * primary (14 sp), secondary (12 sp), tertiary (11 sp) and tiny (10 sp) sizes, regular or strong,
 * and a large title. A screen turns one into the current theme's style with [toTextStyle].
 */
enum class Amount(internal val style: (Typography) -> TextStyle) {
    TITLE_LARGE({ it.titleLarge }),
    BODY_PRIMARY_STRONG({ it.titleSmall }),
    BODY_SECONDARY_REGULAR({ it.bodySmall }),
    BODY_SECONDARY_STRONG({ it.bodyMedium }),
    BODY_TER_REGULAR({ it.labelMedium }),
    BODY_TER_BOLD({ it.labelLarge }),
    BODY_TINY_REGULAR({ it.captionSmall }),

    /** A name from a server that matches no style; drawn as secondary body text. */
    UNKNOWN({ it.bodySmall });

    companion object {
        /** The style with this name (case ignored), UNKNOWN for a null or unmatched name. */
        fun from(name: String?): Amount = entries.find { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}

/** This amount style in the current theme's typography. */
@Composable
@ReadOnlyComposable
fun Amount.toTextStyle(): TextStyle = style(ApeTheme.typography)

object TextStyleMapper {
    @Composable
    @ReadOnlyComposable
    fun toTextStyle(amount: Amount): TextStyle = amount.toTextStyle()
}
