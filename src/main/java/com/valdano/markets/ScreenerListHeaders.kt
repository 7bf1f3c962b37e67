package com.valdano.markets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.screener.model.ScreenerMeta
import app.theme.ApeTheme
import period.Period

/** The title line over a screener's stock list. */
@Composable
fun ScreenerListHeader(title: String) {
    ApeText(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.edge, vertical = ApeTheme.spacing.medium),
        style = ApeTheme.typography.captionStyle.copy(color = ApeTheme.colors.textSecondary),
    )
}

/** Names the screener and the time range its stocks are ranked over. */
@Composable
fun ScreenerTimeRangeInfo(modifier: Modifier, screener: ScreenerMeta, timeRange: Period) {
    ApeText(
        text = "${screener.screenerName} · ${timeRange.label}",
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.edge, vertical = ApeTheme.spacing.medium),
        style = ApeTheme.typography.captionStyle.copy(color = ApeTheme.colors.textSecondary),
    )
}

/** The column header over the selected screener's rows in the market tab's stock movement section. */
@Composable
fun ScreenerTitleHeader(modifier: Modifier, screener: ScreenerMeta) {
    ApeText(
        text = stringResource(getScreenerTitleRes(screener.screenerId)),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.edge, vertical = ApeTheme.spacing.medium),
        style = ApeTheme.typography.captionStyle.copy(color = ApeTheme.colors.textSecondary),
    )
}
