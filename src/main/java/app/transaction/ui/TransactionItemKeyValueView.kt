/*
 * Lays out key/value details of a transaction: one composable draws a single row with the key on
 * the left and the value plus an optional trailing element on the right, the other draws a bold
 * section title followed by a list of item slots. Items are plain composable lambdas, so a section
 * can hold rows from the first composable or anything else.
 */
package app.transaction.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun DefaultTransactionKeyValueItemView(
    modifier: Modifier,
    keyText: String,
    valueText: String,
    isKeyBold: Boolean = false,
    isValueBold: Boolean = true,
    keyColor: Color = ApeTheme.colors.textSecondary,
    valueColor: Color = ApeTheme.colors.textPrimary,
    trailing: (@Composable () -> Unit)? = null
) {
    // The caller's modifier comes first and the horizontal padding is added after it.
    Row(
        modifier = modifier.then(Modifier.padding(horizontal = ApeTheme.spacing.medium)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the key all width left after the spacer and the value row, so a long
        // key is squeezed instead of pushing the value off the row.
        ApeText(
            text = keyText,
            modifier = Modifier.weight(1f),
            style = ApeTheme.typography.body.copy(
                color = keyColor,
                fontWeight = if (isKeyBold) FontWeight.Black else FontWeight.ExtraLight
            )
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))
        // Fixed height keeps every value row the same height whether or not trailing content is
        // shown.
        Row(
            modifier = Modifier.height(ApeTheme.spacing.extraLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ApeText(
                text = valueText,
                style = ApeTheme.typography.bodyLarge.copy(
                    color = valueColor,
                    fontWeight = if (isValueBold) FontWeight.Black else FontWeight.ExtraLight
                )
            )
            // Added even when trailing is null, leaving a small gap after the value.
            Spacer(modifier = Modifier.width(ApeTheme.spacing.small))
            trailing?.invoke()
        }
    }
}

@Composable
fun TransactionKeyValueView(
    modifier: Modifier = Modifier,
    title: String,
    items: List<@Composable () -> Unit>
) {
    // Title, items and spacers are emitted with no wrapper, so they stack in the caller's layout
    // and the modifier applies only to the title.
    ApeText(
        text = title,
        modifier = modifier.then(Modifier.padding(ApeTheme.spacing.medium)),
        style = ApeTheme.typography.title.copy(
            color = ApeTheme.colors.textPrimary,
            fontWeight = FontWeight.Black
        )
    )
    items.forEachIndexed { index, item ->
        item()
        // Spacers go only between items: three items get two spacers, and an empty list leaves
        // just the title and the bottom spacer.
        if (index < items.size - 1) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        }
    }
    Spacer(modifier = Modifier.height(ApeTheme.spacing.large))
}
