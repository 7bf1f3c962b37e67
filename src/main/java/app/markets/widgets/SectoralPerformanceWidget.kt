/*
 * Assembles the sectoral card inside MarketSectionWidget from three slots: a title bar, content,
 * and a footer. The content slot holds a header row and then one row per scrip, in list order. The
 * footer holds a view-all button followed by a spacer. The header cells use the same 5:3:3 weights
 * as each row, so every label sits over its column of values. The ScripItemInfo overload maps each
 * scrip onto the plain-value row and falls back to empty counts when needed. Row taps return the
 * original ScripItemInfo through onItemClick, while the footer button reports only through
 * onViewAllClick.
 */
package app.markets.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.layout2.IxsaVoData
import app.layout2.ScripItemInfo
import app.trade2.KeyedTitle
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.markets.R
import com.valdano.markets.drawBorder
import com.valdano.veldevia.common.util.textColor as scripTextColor
import kotlinx.collections.immutable.ImmutableList
import killswitch.formatFloat

// Sectoral Performance Item commonly used in SectoralPerformanceWidget

@Composable
fun SectoralPerformanceWidget(
    modifier: Modifier,
    updatedText: String,
    scriptList: ImmutableList<ScripItemInfo>,
    keyedTitle: KeyedTitle?,
    onItemClick: (ScripItemInfo) -> Unit,
    onViewAllClick: () -> Unit
) {
    // keyedTitle is nullable, so the title bar receives null rather than a string when no keyed
    // title is given. The three lambdas are handed to MarketSectionWidget as its titleBar, content
    // and footer slots.
    MarketSectionWidget(
        modifier = modifier,
        titleBar = {
            SectoralPerformanceTitleBar(keyedTitle?.title)
        },
        content = {

            // Column headers - using same weights as items
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBorder(BorderStroke(ApeTheme.spacing().hairline, ApeTheme.colors().divider))
                    .padding(horizontal = ApeTheme.spacing().small)
                    .padding(top = ApeTheme.spacing().large, bottom = ApeTheme.spacing().small)
            ) {
                // With weights 5:3:3, this label takes five elevenths of the width left after
                // padding. On a 220dp header that is 100dp, leaving 60dp for each of the two
                // right-hand labels.
                ApeText(
                    text = stringResource(id = R.string.sectors),
                    modifier = Modifier.weight(5f),
                    style = ApeTheme.typography().caption.copy(color = ApeTheme.colors().secondaryText)
                )
                // End alignment matches the End-aligned percent text in each row, so the header's
                // right edge lines up with the signed values below it.
                ApeText(
                    text = stringResource(id = R.string.percent_change),
                    modifier = Modifier.weight(3f),
                    style = ApeTheme.typography().caption.copy(
                        color = ApeTheme.colors().secondaryText,
                        textAlign = TextAlign.End
                    )
                )

                // This label heads the column filled by IxsaVoSection in each row. It is
                // End-aligned with the same weight, so its width matches that section's cell.
                ApeText(
                    text = stringResource(id = R.string.advance_decliner),
                    modifier = Modifier.weight(3f),
                    style = ApeTheme.typography().caption.copy(
                        color = ApeTheme.colors().secondaryText,
                        textAlign = TextAlign.End
                    )
                )
            }

            scriptList.forEach { entry ->
                SectoralPerformanceItem(entry, onItemClick)
            }
        },
        footer = {
            ViewAllButton(
                text = stringResource(id = R.string.quote_view_all_common),
                onClick = onViewAllClick
            )


            Spacer(modifier = Modifier.height(ApeTheme.spacing().medium))
        }
    )
}

/**
 * Adapts a ScripItemInfo to the row. Percent change is formatted from scale with a sign and the
 * colour comes from the scrip's policy. The click callback receives the same item that built the
 * row.
 */
@Composable
fun SectoralPerformanceItem(
    it: ScripItemInfo,
    onItemClick: (ScripItemInfo) -> Unit
) {
    // A null ixsaVoData falls back to zero advancing, declining and unchanged counts, so
    // the row still renders with empty counts instead of being skipped.
    SectoralPerformanceItem(
        title = it.scripName,
        percentChange = formatFloat(
            it.scale,
            showSign = true,
            showPercent = true
        ),
        ixsaVo = it.ixsaVoData ?: IxsaVoData(
            advance = 0,
            decline = 0,
            neutral = 0
        ),
        color = it.policy.scripTextColor(),
        onItemClick = { onItemClick(it) }
    )
}
