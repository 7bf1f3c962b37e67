/*
 * Renders a screen for one sectorial index: a titled scaffold, a header summarising the index's
 * advance and decline figures from IxsaVoData, and a lazily drawn list of scrip rows. Each row is
 * built by the private ScripItem, which formats the item's numbers and passes them to ApeScrip.
 * The caller supplies the back action, the click handler and the LazyListState, so scroll position
 * survives outside this screen. The only state kept here is the remembered formatted text in each
 * row.
 */
package com.valdano.markets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.layout2.IxsaVoData
import app.layout2.ScripItemInfo
import ape.components.scriplist.ApeScrip
import app.avatar2.AvatarAttributes
import app.instrument.icon.ImageUrlBuilder
import app.watchlist.addnewtail.mapStatusToTone
import androidx.compose.ui.res.painterResource
import app.theme.ApeTheme
import app.ape.divider.ApeDivider
import app.bolt.subscription.buildScripItemKey
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList
import killswitch.formatFloat

/**
 * Shows one scrip row. Its value text comes from item.width, and its footer joins item.height and
 * item.scale. Each is formatted inside remember keyed on its own field, so a field is formatted
 * again only when its value changes. For example, a new width with unchanged height and scale
 * reformats only the value text.
 */
@Composable
private fun ScripItem(
    item: ScripItemInfo,
    onItemClick: (ScripItemInfo) -> Unit
) {
    val ltpText by remember(item.width) {
        mutableStateOf(formatFloat(item.width))
    }
    val changeText by remember(item.height) {
        mutableStateOf(formatFloat(item.height, showSign = true))
    }
    val changePercentText by remember(item.scale) {
        mutableStateOf(formatFloat(item.scale, showSign = true, showPercent = true, parens = true))
    }
    // The two footer strings are joined with no separator, so any spacing must come from
    // formatFloat. The tone comes from getPolicy() through mapStatusToTone. The avatar gets a
    // local placeholder painter together with a URL built from ppRefId.
    ApeScrip(
        title = item.symbol,
        subtitle = item.scripName,
        value = ltpText,
        footer = changeText + changePercentText,
        status = item.getPolicy().mapStatusToTone(),
        avatar = AvatarAttributes(painter = painterResource(R.drawable.ic_stock_placeholder), url = ImageUrlBuilder.buildIconUrl(item.ppRefId)),
        onClick = { onItemClick(item) }
    )
}

/**
 * Public entry point for the screen. It reads ixsaVoData and scripList but never changes them, and
 * passes every click up through the given callbacks.
 */
@Composable
fun SectorialIndexScripListing(
    onBackPress: () -> Unit,
    title: String,
    ixsaVoData: IxsaVoData,
    scripList: ImmutableList<ScripItemInfo>,
    onScripItemClick: (ScripItemInfo) -> Unit,
    lazyListState: LazyListState,
) {
    // The content padding the Scaffold provides is applied to the Column, which keeps the header
    // and list below the title bar.
    Scaffold(
        topBar = {

            ApeTitleBarL2(

                title = title,
                onBackClick = { onBackPress() }
            )
        },
    ) { paddings ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddings)
        ) {
            Spacer(
                modifier = Modifier
                    .height(ApeTheme.spacing.medium)
            )

            // SpaceBetween pins the advance percentage to the left edge and the decline percentage
            // to the right edge. Both share the body style and differ only in the positive or
            // negative colour.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                ApeText(
                    text = formatFloat(
                        ixsaVoData.getAdvancePercent(),
                        false,
                        true
                    ), style = ApeTheme.typography.body.copy(color = ApeTheme.colors.positive)
                )
                ApeText(
                    text = formatFloat(
                        ixsaVoData.getDeclinePercent(),
                        false,
                        true
                    ), style = ApeTheme.typography.body.copy(color = ApeTheme.colors.negative)
                )
            }

            Spacer(
                modifier = Modifier
                    .height(ApeTheme.spacing.large)
            )

            // Receives the three raw counts as floats, in a full-width bar 12dp high with the same
            // horizontal inset as the rows above.
            AdvanceDecliners(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium)
                    .height(12.dp),
                advance = ixsaVoData.advance.toFloat(),
                decline = ixsaVoData.decline.toFloat(),
                unchanged = ixsaVoData.neutral.toFloat()
            )

            Spacer(
                modifier = Modifier
                    .height(ApeTheme.spacing.large)
            )

            // With three children, SpaceBetween puts the advances count at the start, the neutral
            // count in the middle and the declines count at the end. Each count is converted to a
            // string and placed into its string resource.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                ApeText(
                    text = stringResource(R.string.advances_count, ixsaVoData.advance.toString()),
                    modifier = Modifier,
                    style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.positive),
                )

                ApeText(
                    text = stringResource(R.string.neutral_count, ixsaVoData.neutral.toString()),
                    style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.neutral),
                )

                ApeText(
                    text = stringResource(R.string.declines_count, ixsaVoData.decline.toString()),
                    style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.negative),
                )

            }
            Spacer(
                modifier = Modifier
                    .height(ApeTheme.spacing.medium)
            )

            // fillMaxSize gives the list whatever height the header leaves. The hoisted state lets
            // the caller keep or restore the scroll offset.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState
            ) {
                // Each key combines the scriptId, or the index fallback, with boltId through
                // buildScripItemKey. LazyColumn needs keys to be unique within the list, so two
                // items that produce the same key will fail at runtime.
                itemsIndexed(
                    scripList,
                    // Falls back to the row's position when the scrip has no id
                    key = { index, item ->
                        (item.scriptId ?: "index-$index").buildScripItemKey(item.boltId)
                    },
                ) { _, item ->
                    ScripItem(
                        item = item, onItemClick = onScripItemClick
                    )
                    // Every row, including the last, is followed by a divider. Its start inset is
                    // xlarge plus small spacing, and its thickness reuses the xsmall spacing
                    // value.
                    ApeDivider(
                        modifier = Modifier.padding(
                            start = (ApeTheme.spacing.xlarge + ApeTheme.spacing.small)
                        ),
                        color = ApeTheme.colors.divider,
                        thickness = ApeTheme.spacing.xsmall
                    )
                }
            }
        }
    }
}
