/*
 * Draws one tappable market row with the name on the left and, stacked on the right, the ltp value
 * in a coloured pill with the change text below it. The single TrendType passed as status feeds
 * the aliased bgColor and textColor extensions, so the pill background, the ltp text and the
 * change text always follow the same trend colour. The whole row takes clicks and carries a
 * rounded hairline border.
 */
package com.valdano.markets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.bgColor as scripBackgroundColor
import com.valdano.veldevia.common.util.textColor as scripTextColor
import ape.text.ApeText
import app.theme.ApeTheme

private val ItemSize = 64.dp
/**
 * A fixed pill width keeps the ltp pills the same size and right edge in every row, whatever the
 * length of the value.
 */
private val ValueWidth = 90.dp
private val ItemHeight = 24.dp

@Composable
fun IndicesScripItem(modifier: Modifier,
                     scripName: String,
                     ltp: String,
                     change: String,
                     status: TrendType,
                     onClick: () -> Unit,) {
    // The caller's modifier is applied first, so anything it adds sits outside the click area and
    // the border. The vertical padding comes after the border, so it is inside the border.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .border(
                    BorderStroke(ApeTheme.spacing.hairline, ApeTheme.colors.border),
                    RoundedCornerShape(ApeTheme.spacing.xs_8)
                )
                .padding(vertical = ApeTheme.spacing.xs_8)
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 7 and 4 split the width left after the fixed paddings into 7/11 and 4/11. With
        // 220dp left, the name gets 140dp and the value column gets 80dp. Long names are cut to
        // one line with an ellipsis rather than pushing the values.
        ApeText(
            text = scripName,
            modifier = Modifier
                .padding(horizontal = ApeTheme.spacing.xs_8)
                .weight(7f),
            style = ApeTheme.typography.scripMedium.copy(
                color = ApeTheme.colors.textPrimary
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Column(
            modifier = Modifier
                .padding(end = ApeTheme.spacing.xs_8)
                .weight(4f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // CenterEnd right-aligns the ltp inside the fixed 90 by 24dp pill.
            Box(
                modifier = Modifier
                    .width(ValueWidth)
                    .height(ItemHeight)
                    .background(
                        color = status.scripBackgroundColor(),
                        shape = RoundedCornerShape(ApeTheme.spacing.small)
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                ApeText(
                    text = ltp,
                    modifier = Modifier.padding(end = ApeTheme.spacing.small),
                    style = ApeTheme.typography.scripMedium.copy(
                        color = status.scripTextColor(),
                        textAlign = TextAlign.End,
                    ),
                )
            }

            Spacer(modifier = Modifier.height(ApeTheme.spacing.xxxs_4))

            // Aligning to End keeps the change text flush right under the pill.
            ApeText(
                text = change,
                modifier = Modifier.align(Alignment.End),
                style = ApeTheme.typography.scripSmall.copy(
                    color = status.scripTextColor()
                ),
            )
        }
    }
}
