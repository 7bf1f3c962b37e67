/*
 * Draws one tappable sector row: a single-line name, a coloured percent string and an
 * IxsaVoSection laid out with weights 5:3:3, then a hairline divider underneath. Every value
 * arrives already formatted and coloured from the caller, so this composable keeps no state and
 * only arranges what it is given.
 */
package app.markets.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ape.divider.ApeDivider
import app.layout2.IxsaVoData
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.markets.IxsaVoSection

private val dividerThickness = 1.dp

@Composable
fun SectoralPerformanceItem(
    title: String,
    percentChange: String,
    ixsaVo: IxsaVoData,
    color: Color,
    onItemClick: () -> Unit
) {
    
    // clickable comes before padding, so the start inset is still part of the tap target. The
    // padding also insets the divider below, not just the row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onItemClick)
            .padding(start = ApeTheme.spacing().small)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = ApeTheme.spacing().small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights split the width left after padding in the ratio 5:3:3. On a 220dp row
            // the title gets 100dp and each other cell gets 60dp. One line with an ellipsis stops
            // a long name from making the row taller.
            ApeText(
                text = title,
                modifier = Modifier
                    .weight(5f)
                    .padding(end = ApeTheme.spacing().small),
                style = ApeTheme.typography().body.copy(color = ApeTheme.colors().primaryText),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The caller's colour is applied only to this text. End alignment keeps the sign and
            // digits against the cell's right edge, under the matching header.
            ApeText(
                text = percentChange,
                modifier = Modifier
                    .weight(3f)
                    .padding(end = ApeTheme.spacing().small),
                style = ApeTheme.typography().body.copy(color = color, textAlign = TextAlign.End)
            )

            // A new IxsaVoData is built from advance and decline with neutral fixed at 0, so any
            // neutral count in the incoming value is not passed on here.
            IxsaVoSection(
                modifier = Modifier
                    .weight(3f)
                    .padding(end = ApeTheme.spacing().small),
                ixsaVo = IxsaVoData(
                    advance = ixsaVo.advance,
                    decline = ixsaVo.decline,
                    neutral = 0
                ),
            )
        }
        ApeDivider(
            modifier = Modifier.fillMaxWidth(),
            color = ApeTheme.colors().divider,
            thickness = ApeTheme.spacing().hairline
        )
    }
}
