/*
 * Draws the header row of column labels for a stock screener list. screenerKeySet picks a column
 * layout from the screener's id and builds a list of ScreenerColumn entries, each with a weight,
 * padding and alignment. It passes that list to arrange, which emits one header label per entry in
 * order. The label over the change column comes from screenerTimeRange, which reads the selected
 * period. An id outside the matched groups leaves the row, with its border and padding, empty.
 */
package com.valdano.markets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ape.text.ApeText as AppText
import app.markets.ui.StockRankingType as ScreenerType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.screener.model.ScreenerMeta as Screener
import app.theme.ApeTheme as AppTheme
import period.Period as TimeRange

/**
 * Emits labels in list order inside the caller's Row, so each column's weight is shared out within
 * that row. Every label uses the headerLabel style with the secondary text colour and that
 * column's alignment, and an empty list draws nothing.
 */
@Composable
fun RowScope.arrange(
    list: ImmutableList<ScreenerColumn>
) {
    for (item in list) {
        AppText(
            item.text,
            item.modifier,
            AppTheme.typography.headerLabel.copy(
                color = AppTheme.colors.secondaryText,
                textAlign = item.textAlign,
            )
        )
    }
}

/**
 * The selected range defaults to TimeRange.TODAY, which gives the change label. The caller's
 * modifier is applied first, and the full width, the drawBorder border and the padding are chained
 * after it.
 */
@Composable
fun screenerKeySet(
    modifier: Modifier,
    screener: Screener,
    selectedTimeRange: TimeRange = TimeRange.TODAY
) {
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .drawBorder(BorderStroke(AppTheme.dimens.borderWidth, AppTheme.colors.borderColor))
                .padding(horizontal = AppTheme.dimens.contentPadding)
                .padding(top = AppTheme.dimens.headerTopPadding, bottom = AppTheme.dimens.contentPadding)
        )
    ) {
        // Matching compares the raw string id with each ScreenerType key. Weights are relative
        // within the row: 6:3:3 gives the company column half the width and each of the other two
        // columns a quarter.
        when (screener.screenerId) {
            ScreenerType.TOP_GAINER.key,
            ScreenerType.TOP_LOSER.key,
            ScreenerType.LOW_52W.key,
            ScreenerType.HIGH_52W.key -> {
                arrange(
                    listOf(
                        ScreenerColumn(
                            stringResource(R.string.company),
                            Modifier.weight(6f).padding(end = AppTheme.dimens.contentPadding),
                        ),
                        ScreenerColumn(
                            stringResource(screenerTimeRange(screener.screenerId, selectedTimeRange)),
                            Modifier.weight(3f),
                            TextAlign.Right,
                        ),
                        ScreenerColumn(
                            stringResource(R.string.price),
                            Modifier.weight(3f).padding(start = AppTheme.dimens.contentPadding),
                            TextAlign.Right,
                        ),
                    ).toImmutableList()
                )
            }

            // Volume rows give more width to the volume column, 5 of 13 shares against 2 for
            // price, and the volume label is left-aligned while the price label is right-aligned.
            ScreenerType.VOLUME_GAINER.key -> {
                arrange(
                    listOf(
                        ScreenerColumn(
                            stringResource(R.string.company),
                            Modifier.weight(6f).padding(end = AppTheme.dimens.contentPadding),
                        ),
                        ScreenerColumn(
                            stringResource(R.string.volume),
                            Modifier.weight(5f),
                            TextAlign.Left,
                        ),
                        ScreenerColumn(
                            stringResource(R.string.price),
                            Modifier.weight(2f).padding(start = AppTheme.dimens.contentPadding),
                            TextAlign.Right,
                        ),
                    ).toImmutableList()
                )
            }

            // Yearly screeners have no change column and split the row evenly between company and
            // price.
            ScreenerType.YEARLY_GAINER.key,
            ScreenerType.YEARLY_LOSER.key -> {
                arrange(
                    listOf(
                        ScreenerColumn(
                            stringResource(R.string.company),
                            Modifier.weight(1f).padding(end = AppTheme.dimens.contentPadding),
                        ),
                        ScreenerColumn(
                            stringResource(R.string.price),
                            Modifier.weight(1f).padding(start = AppTheme.dimens.contentPadding),
                            TextAlign.Right,
                        ),
                    ).toImmutableList()
                )
            }

            else -> {
            }
        }
    }
}

// 52-week screeners always show the same change label, whatever the selected range.
fun screenerTimeRange(
    screenerId: String,
    timeRange: TimeRange,
): Int =
    when {
        screenerId == ScreenerType.LOW_52W.key || screenerId == ScreenerType.HIGH_52W.key -> R.string.change
        // For other screeners the label follows the period: TODAY gives change and any other
        // period gives returns, so a top-gainer list with a non-today range reads returns.
        timeRange == TimeRange.TODAY -> {
            R.string.change
        }
        else -> {
            R.string.returns
        }
    }
