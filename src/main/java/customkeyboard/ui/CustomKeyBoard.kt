/*
 * Draws a numeric keypad on a rounded, elevated sheet, with a drag handle and optional
 * caller-supplied content above and below the keys. CustomKeyBoard lays out the sheet, asks
 * createKeyPadRows for a grid of composable lambdas and invokes each one inside a Row. Digit and
 * decimal keys report their character through onKeyPadClick, while backspace reports
 * KeyboardKey.BACKSPACE through onSpecialKeyClick. Spacing is read from the theme through
 * composable getters, so the row lambdas can only run during composition.
 */
package customkeyboard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.input.keys.KeyboardKey
import app.theme.ApeSpacing
import app.theme.ApeTheme
import customkeyboard.Key as KeyButton
import customkeyboard.KeyHeight
import customkeyboard.KeyWidth
import customkeyboard.R

/*
 * Keyboard sheet with a drag handle, optional top and bottom content and a numeric key pad.
 *  */

@Composable
fun CustomKeyBoard(
    modifier: Modifier = Modifier,
    topContent: @Composable() (() -> Unit)? = null,
    bottomContent: @Composable() (() -> Unit)? = null,
    decimalDisabled: Boolean = false,
    onKeyPadClick: (character: Char) -> Unit,
    onSpecialKeyClick: (KeyboardKey) -> Unit
) {
    // The caller's modifier is applied first, and the full width, background and shadow are
    // chained after it.
    Surface(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .background(color = ApeTheme.colors.background)
                .shadow(elevation = spacing.medium, clip = false)
        ),
        shape = RoundedCornerShape(topStart = spacing.medium, topEnd = spacing.medium),
        elevation = spacing.medium
    ) {
        // Top padding is small while the other sides are medium, which keeps the drag handle close
        // to the sheet's top edge.
        Box(
            modifier = Modifier.padding(
                start = spacing.medium,
                end = spacing.medium,
                top = spacing.small,
                bottom = spacing.medium
            ),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Drag handle
                Box(
                    modifier = Modifier
                        .width(KeyBoardHandle.width)
                        .height(KeyBoardHandle.height)
                        .background(
                            color = ApeTheme.colors.divider,
                            shape = RoundedCornerShape(KeyBoardHandle.cornerRadius)
                        )
                )
                // This large gap always separates the handle from whatever follows, whether that
                // is topContent or the first key row.
                Spacer(modifier = Modifier.height(spacing.large))
                // When topContent is null, neither it nor its trailing spacer is emitted, so the
                // keys sit directly below the handle gap.
                topContent?.let {
                    it()
                    Spacer(modifier = Modifier.height(spacing.small))
                }
                // The grid is rebuilt on every recomposition and has seven rows: four key rows,
                // with a single-spacer row between each pair.
                createKeyPadRows(
                    onKeyPadClick,
                    onSpecialKeyClick,
                    style = ApeTheme.typography.keyText.copy(fontWeight = FontWeight.Medium),
                    decimalDisabled
                ).forEach { keyboardRowList ->
                    Row {
                        // Entries run in array order. In a spacer-only row, the one height spacer
                        // makes the Row that tall, which produces the vertical gap.
                        keyboardRowList.forEach {
                            it()
                        }
                    }
                }
                // The spacer sits before bottomContent, mirroring the top block, and is skipped
                // along with it when the content is null.
                bottomContent?.let {
                    Spacer(modifier = Modifier.height(spacing.small))
                    it()
                }
            }
        }
    }
}

// Rows with a single entry are vertical spacers between the key rows.
fun createKeyPadRows(
    onClick: (character: Char) -> Unit,
    onSpecialKeyClick: (KeyboardKey) -> Unit,
    style: TextStyle,
    decimalDisabled: Boolean
): Array<Array<@Composable() (() -> Unit)>> {
    // Key rows alternate key, width spacer, key, width spacer, key. For example, the last row is
    // '.', gap, '0', gap, backspace.
    return arrayOf(
        arrayOf(
            { KeyButton(char = '1', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '2', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '3', style = style, onClick = onClick) }
        ),
        arrayOf(
            { Spacer(modifier = Modifier.height(keySpacing)) },
        ),
        arrayOf(
            { KeyButton(char = '4', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '5', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '6', style = style, onClick = onClick) }
        ),
        arrayOf(
            { Spacer(modifier = Modifier.height(keySpacing)) },
        ),
        arrayOf(
            { KeyButton(char = '7', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '8', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '9', style = style, onClick = onClick) }
        ),
        arrayOf(
            { Spacer(modifier = Modifier.height(keySpacing)) },
        ),
        arrayOf(
            {
                // Only the decimal key receives decimalDisabled; the digit keys always use the
                // default for that parameter.
                KeyButton(
                    char = '.',
                    disabled = decimalDisabled,
                    style = style,
                    onClick = onClick
                )
            },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            { KeyButton(char = '0', style = style, onClick = onClick) },
            { Spacer(modifier = Modifier.width(keySpacing)) },
            {
                // Backspace is a plain Box sized by KeyWidth and KeyHeight, so it fills a
                // key-sized cell in the last row.
                Box(
                    modifier = Modifier
                        .width(KeyWidth)
                        .height(KeyHeight)
                        .clickable {
                            // Backspace carries no character, so it goes to onSpecialKeyClick
                            // instead of the character callback.
                            onSpecialKeyClick(KeyboardKey.BACKSPACE)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The content description comes from a string resource, so screen readers
                    // announce the icon.
                    Image(
                        painter = painterResource(R.drawable.ic_backspace),
                        contentDescription = stringResource(R.string.backspace)
                    )
                }
            }
        ))
}

/**
 * The same gap is used both between keys in a row and between rows, through the single-spacer
 * rows.
 */
internal val keySpacing
    @Composable get() = spacing.small

/**
 * The theme spacing can only be read inside composition, so every use of this getter must happen
 * there.
 */
private val spacing: ApeSpacing
    @Composable get() = ApeTheme.spacing
