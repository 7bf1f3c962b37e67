/*
 * Draws a header made of two equally wide caption labels in secondary text colour, LTP on the
 * start side and change on the end side, followed by a divider.
 */
package app.holdings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ape.divider.ApeDivider
import app.resources.R
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun LtpHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = ApeTheme.spacing.horizontalPadding, vertical = ApeTheme.spacing.verticalPadding)
        ) {
            ApeText(
                stringResource(id = R.string.ltp),
                modifier = Modifier.weight(1f),
                style = ApeTheme.typography.caption.copy(
                    color = ApeTheme.colors.secondaryText,
                    textAlign = TextAlign.Start
                )
            )

            ApeText(
                stringResource(id = R.string.change),
                modifier = Modifier.weight(1f),
                style = ApeTheme.typography.caption.copy(
                    color = ApeTheme.colors.secondaryText,
                    textAlign = TextAlign.End
                )
            )
        }

        // Placed in the Column after the Row, so it comes below the padded row instead of inside
        // its padding.
        ApeDivider()
    }
}
