/*
 * Renders the IPO bid details sheet body: a stack of bid tables, each a title row followed by
 * key/value rows, then optional Modify and Cancel buttons. IpoBidDetailsBottomSheetBidsWidget
 * walks the StatsTable list and hands each table to the private item widget, which emits one
 * IpoBidDetailsBottomSheetTableItemWidget per cell. Buttons appear only for non-null callbacks,
 * and each click runs its callback before logging "modify" or "cancel" through
 * logBidDetailsCtaClicked.
 */
package ipo.bids.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import java.util.Locale

import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

import ipo.R
import ipo.model.StatsTable
import ipo.model.StatsTableCell as StatsTableItem

import app.theme.ApeTheme

import app.ape.divider.ApeDivider
import app.ape.divider.DividerOrientation

import app.ui.buttons.fullWidthSecondarySmall as AldaNorFWSecondarySmall

import ape.text.ApeText

@Composable
private fun IpoBidDetailsBottomSheetBidsItemWidget(
    bid: StatsTable,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ApeText(
                text = bid.title,
                style =
                ApeTheme.typography.emphasized.copy(
                    color = ApeTheme.colors.textPrimary,
                ),
            )

            // The divider sits after the title in the same row, kept apart from it by itemGap.
            ApeDivider(
                modifier = Modifier.padding(start = ApeTheme.spacing.itemGap),
                orientation = DividerOrientation.HORIZONTAL,
            )
        }
        for (item: StatsTableItem in bid.tableItems) {
            IpoBidDetailsBottomSheetTableItemWidget(
                key = item.key,
                value = item.value,
                subtitle = item.subtitle,
                testTag = item.widgetTag,
            )
        }
    }
}

@Composable
fun IpoBidDetailsBottomSheetBidsWidget(
    bidsVM: List<StatsTable>,
    modifier: Modifier,
    isModifyLoading: Boolean = false,
    onModifyClicked: (() -> Unit)? = null,
    onCancelClicked: (() -> Unit)? = null,
    logBidDetailsCtaClicked: (String) -> Unit,
) {
    Column {
        // Every bid, including the last, is followed by a sectionGap spacer, so three bids give
        // three spacers.
        for (bid: StatsTable in bidsVM) {
            // The caller's modifier is applied to each bid's Column, not to the outer Column.
            IpoBidDetailsBottomSheetBidsItemWidget(bid, modifier)
            Spacer(
                modifier = Modifier.height(ApeTheme.spacing.sectionGap),
            )
        }
        // An extra gap is added only if at least one button will render. With both callbacks null,
        // the buttons Row is empty and no extra space follows the last bid.
        if (onModifyClicked != null || onCancelClicked != null) {
            Spacer(
                modifier = Modifier.height(ApeTheme.spacing.sectionGap),
            )
        }
        IpoBidDetailsButtonsWidget(
            onModifyClicked,
            onCancelClicked,
            isModifyLoading,
            logBidDetailsCtaClicked,
        )
    }
}

@Composable
fun IpoBidDetailsBottomSheetTableItemWidget(
    modifier: Modifier = Modifier,
    key: String,
    value: String,
    subtitle: String? = null,
    testTag: String? = null,
) {
    // The caller's modifier comes first, and then the fixed rowHeight is applied to every row.
    var rowModifier: Modifier = modifier.then(Modifier.height(ApeTheme.spacing.rowHeight))

    // Semantics are attached only when a tag is given, so a null tag leaves the row untagged.
    if (testTag != null) {
        rowModifier =
            rowModifier.semantics {
                this.testTag = testTag
            }
    }
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the key take all leftover width, which pushes the subtitle and value to
        // the row's end.
        ApeText(
            text = key,
            modifier = Modifier.weight(1f),
            style =
            ApeTheme.typography.regular.copy(
                color = ApeTheme.colors.textSecondary,
            ),
        )
        // When a subtitle is present, it appears before the value and is separated from it by
        // itemGap.
        if (subtitle != null) {
            ApeText(
                text = subtitle,
                style =
                ApeTheme.typography.regular.copy(
                    color = ApeTheme.colors.textSecondary,
                ),
            )
            Spacer(
                modifier = Modifier.width(ApeTheme.spacing.itemGap),
            )
        }
        ApeText(
            text = value,
            style =
            ApeTheme.typography.emphasized.copy(
                color = ApeTheme.colors.textPrimary,
            ),
        )
    }
}

@Composable
private fun IpoBidDetailsButtonsWidget(
    onModifyClicked: (() -> Unit)? = null,
    onCancelClicked: (() -> Unit)? = null,
    isModifyLoading: Boolean,
    logBidDetailsCtaClicked: (String) -> Unit,
) {
    Row {
        if (onModifyClicked != null) {
            // Only the Modify button receives isModifyLoading through ButtonStateHolder. If both
            // buttons show, each has weight 1f, so they share the row equally.
            AldaNorFWSecondarySmall(
                Modifier.weight(1f).semantics { testTag = "modify_button" },
                ButtonStateHolder(true, isModifyLoading),
                stringResource(R.string.modify).uppercase(Locale.ROOT),
                ButtonStyle.BRAND_PRIMARY,
                {
                    // The callback runs first and the analytics label is logged after it.
                    onModifyClicked()
                    logBidDetailsCtaClicked("modify")
                },
            )
            // This gap exists only when Modify is shown, so a lone Cancel button has no leading
            // space.
            Spacer(
                modifier = Modifier.width(ApeTheme.spacing.itemGap),
            )
        }
        // Cancel gets no ButtonStateHolder argument here, so isModifyLoading does not reach it.
        if (onCancelClicked != null) {
            AldaNorFWSecondarySmall(
                modifier = Modifier.weight(1f).semantics { testTag = "cancel_button" },
                text = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = {
                    onCancelClicked()
                    logBidDetailsCtaClicked("cancel")
                },
            )
        }
    }
}
