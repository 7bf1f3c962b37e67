/*
 * Draws a themed alert row. ApeAlert forwards to the private ApeAlertCore with no click handler.
 * The core builds a full-width row with the theme background and a vertical stroke at x = 0. It
 * shows the text and, only when a handler is given, an action icon button.
 */
package ui.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.atoms.R
import androidx.compose.material.Icon
import ape.text.ApeText
import app.theme.ApeTheme

// ====================================================================================================================
// --------------------------------------------------- CONSTANT -------------------------------------------------------
// ====================================================================================================================
private val ContentWidth = 40.dp
private val MaxHeight = 100.dp

/**
 * Width of the alert's stroke, converted to pixels inside drawBehind.
 */
val SmallSpacing = 4.dp

/**
 * Alert showing [text] with a stroke drawn along its leading edge.
 *
 * @param modifier Base [Modifier] of the component.
 * It is joined with the alert's own size, background and stroke configuration.
 */
@Composable
fun ApeAlert(
    modifier: Modifier = Modifier,
    text: String
) = ApeAlertCore(modifier, text, null)

/**
 * Renders the alert row; an action icon button is added only when [onClick] is given.
 */
@Composable
private fun ApeAlertCore(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?
) {
    // Read during composition so that the drawBehind lambda below, which runs at draw time,
    // captures a plain colour value.
    val strokeColor = ApeTheme.colors.alertStroke()
    val baseModifier: Modifier = Modifier
        .fillMaxWidth()
        .widthIn(min = ContentWidth)
        .background(ApeTheme.colors.alertBackground())
        .drawBehind {
            // This is the row's measured height, so the line spans the whole alert; for example, a
            // 56dp row gets a line from (0, 0) to (0, 56dp in px).
            val height = size.height

            // The stroke is centred on x = 0, so half of its SmallSpacing width lies left of the
            // row's bounds.
            drawLine(
                color = strokeColor,
                start = Offset.Zero,
                end = Offset(0f, height),
                strokeWidth = SmallSpacing.toPx(),
            )
        }

    // The caller's modifier comes first, so any padding it adds sits outside the background and
    // the stroke.
    val finalModifier: Modifier = modifier.then(baseModifier)
    Row(
        modifier = finalModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon button has no weight, so Row measures it first and the text fills the remaining
        // width.
        ApeText(
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.horizontal(), vertical = ApeTheme.spacing.vertical()).weight(8f),
            text = text,
            style = ApeTheme.typography.alertBody().copy(color = ApeTheme.colors.alertText(), textAlign = TextAlign.Start)
        )
        // ApeAlert passes null, so its alerts carry no button.
        if (onClick != null) {
            IconButton(onClick = onClick) {
                // The content description comes from a string resource so that screen readers can
                // announce the button.
                Icon(
                    painter = painterResource(R.drawable.alert_action_icon),
                    contentDescription = stringResource(R.string.scanner_button),
                    modifier = Modifier.weight(2f)
                )
            }
        }
    }
}
