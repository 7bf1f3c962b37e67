/*
 * Renders a table of listed IPO cards with a frozen left column: a narrow lazy list of logos sits
 * beside a horizontally scrollable lazy list of data cells, and both read the same listedIpo list.
 * Two LaunchedEffect collectors copy each list's first visible index and offset onto the other
 * list. This keeps rows aligned only because both lists use 30dp headers and 64dp rows. A
 * horizontal ScrollState drives a derived flag that adds a shadowed divider and a top spacer once
 * the data has been scrolled sideways. Tapping a data row passes its instrumentId to openWelneVo,
 * and the last cell's value comes from calculateChangePercent.
 */
package app.ipo.header

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ape.divider.ApeDivider
import ape.text.ApeText
import app.bolt.subscription.buildScripItemKey
import app.instrument.icon.ImageUrlBuilder
import ipo.IpoTableColumn
import app.ipo.error.defaultValuePlaceholder
import app.ipo.details.SwotCategory as IpoDrawables
import app.resources4.SortIcons
import app.theme.ApeTheme
import app.viewmodel2.ListedIpoCard
import app.viewmodel2.PercentChange
import avatar.ApeAvatarByUrl
import com.valdano.veldevia.common.util.TrendType
import killswitch.formatFloatWithDefaults
import kotlinx.coroutines.flow.collectLatest
import util.date.DateFormatter

/**
 * The opt-in is needed for stickyHeader. firstState is remembered here for the logo list, while
 * secondState comes from the caller and drives the data list. Row i of one list only matches row i
 * of the other because both take listedIpo in the same order.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollapsableView(
    listedIpo: List<ListedIpoCard>,
    ipoSordIconOrder: List<Int>,
    secondState: LazyListState,
    openWelneVo: (String) -> Unit,
    updateSortOrderIcon: (Int) -> Unit,
    updateSortData: (Int, Int) -> Unit,
) {
    // The state is remembered across recompositions, so the LaunchedEffect keyed on it below
    // starts once and is not relaunched on every frame.
    val firstState = rememberLazyListState()
    // Synchronize the scroll positions
    LaunchedEffect(firstState) {
        // snapshotFlow emits only when the read offset changes. collectLatest cancels an
        // unfinished scrollToItem when a newer offset arrives, so the data list always ends on the
        // logo list's latest position. For example, logo list at item 3 with offset 20 moves the
        // data list to item 3 with offset 20.
        snapshotFlow { firstState.firstVisibleItemScrollOffset }
            .collectLatest { offset ->
                secondState.scrollToItem(
                    firstState.firstVisibleItemIndex,
                    firstState.firstVisibleItemScrollOffset
                )
            }
    }


    // This is the mirror direction, so a drag on the data list moves the logo list by the same
    // index and offset.
    LaunchedEffect(secondState) {
        snapshotFlow { secondState.firstVisibleItemScrollOffset }
            .collectLatest { offset ->
                firstState.scrollToItem(
                    secondState.firstVisibleItemIndex,
                    secondState.firstVisibleItemScrollOffset
                )
            }
    }

    // The icons are built once for the composable's lifetime. Their positions are 0 for none, 1
    // for descending and 2 for ascending.
    val ipoSortIcons = remember {
        listOf(SortIcons.none, SortIcons.descending, SortIcons.ascending)
    }

    // The last enum constant (DEFAULT, no column) is left out. tableColumn[0] then heads the logo
    // column, and the data header skips index 0, so the header order must match the order of the
    // row cells below.
    val tableColumn = IpoTableColumn.values().dropLast(1).toMutableList()

    val verticalScroll = rememberScrollState()

    // This horizontal scroll position is shared by the data Row's horizontalScroll and the
    // showDivider flag below.
    val scrollState = rememberScrollState()

    // derivedStateOf notifies readers only when the boolean flips. Scrolling from 0 to 1px
    // recomposes, but scrolling from 1px to 200px does not, so the Column is not redrawn on every
    // scrolled pixel.
    val showDivider by remember { derivedStateOf { scrollState.value != 0 } }

    Column {
        // The Row is ApeTheme.spacing.s tall. After a horizontal scroll it also holds a 54dp-wide
        // spacer.
        Row {
            if (showDivider) {
                Spacer(
                    modifier = Modifier
                        .width(54.dp)
                )
            }
            Spacer(
                modifier = Modifier
                    .height(ApeTheme.spacing.s)
            )
        }

        // The weights 1 and 9 give the logo column about a tenth of the width left after
        // horizontal page padding, and the data area the rest.
        Row(
            modifier = Modifier
                .padding(horizontal = ApeTheme.spacing.pageHorizontal)
                .fillMaxSize()
        ) {
            // Fixed logo column
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                state = firstState,
            ) {
                // The white background hides rows that scroll under the header. Its 30dp height
                // equals the data header's height, so the first rows of both lists start at the
                // same y.
                stickyHeader {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                    ) {
                        ApeText(
                            tableColumn[0].getLabel(),
                            Modifier
                                .height(30.dp)
                                .width(40.dp),
                            ApeTheme.typography.tableHeader.copy(
                                color = ApeTheme.colors.textSecondary,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
                // The row is 64dp tall, the same as cellHeight in the data list. This keeps each
                // logo level with its data row while the two lists mirror each other.
                items(listedIpo) { ipo ->
                    Row(
                        modifier = Modifier
                            .height(64.dp)
                            .width(40.dp)
                            .wrapContentHeight(Alignment.CenterVertically)
                    ) {
                        val logoSize = 32.dp
                        // The icon URL is derived from ppRefId. The same placeholder drawable is
                        // shown while the image loads and if it fails.
                        val logoUrl = ImageUrlBuilder.buildIconUrl(ipo.ppRefId)
                        val placeholderRes = IpoDrawables.logoPlaceholder
                        ApeAvatarByUrl(
                            modifier = Modifier.padding(top = ApeTheme.spacing.itemTop),
                            url = logoUrl,
                            placeholder = painterResource(placeholderRes),
                            error = painterResource(placeholderRes),
                            contentDescription = "Logo",
                            contentScale = ContentScale.Crop,
                            size = logoSize,
                        )
                    }
                }
            }

            // The divider is composed only while the data is scrolled away from 0. It is 1dp wide
            // and casts a 4dp shadow in translucent black.
            if (showDivider) {
                ApeDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .shadow(
                            elevation = 4.dp,
                            ambientColor = Color(0x40000000),
                            spotColor = Color(0x40000000)
                        )
                )
            }

            // Horizontally scrollable data columns
            Row(
                modifier = Modifier
                    .horizontalScroll(scrollState)
                    .weight(9f)
            ) {
                // This list sits inside the horizontalScroll Row, so all its columns scroll
                // sideways together while the logo list stays in place.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = secondState,
                ) {
                    stickyHeader {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                        ) {
                            // Index 0 is skipped because the logo column shows that label. Index 1
                            // is 200dp wide to match the name and date cell. Every later label is
                            // 124dp wide to match cellWidth.
                            tableColumn.forEachIndexed { index, column ->
                                if (index > 0) {
                                    if (index == 1) {
                                        Row {
                                            Text(
                                                text = column.getLabel(),
                                                modifier = Modifier
                                                    .height(30.dp)
                                                    .width(200.dp),
                                                textAlign = TextAlign.Left,
                                                style = ApeTheme.typography.tableHeader.copy(
                                                    color = ApeTheme.colors.textSecondary
                                                )
                                            )
                                        }
                                    } else {
                                        Text(
                                            text = column.getLabel(),
                                            modifier = Modifier
                                                .height(30.dp)
                                                .width(124.dp),
                                            textAlign = TextAlign.Right,
                                            style = ApeTheme.typography.tableHeader.copy(
                                                color = ApeTheme.colors.textSecondary,
                                                textAlign = TextAlign.Center
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Each row is keyed by ppRefId combined with boltId, so item state stays with
                    // its card when the list changes. Two cards producing the same key would make
                    // the lazy list throw.
                    items(
                        listedIpo,
                        key = {
                            it.ppRefId.buildScripItemKey(it.boltId)
                        }
                    ) { ipo ->
                        val positiveStyle = ApeTheme.typography.tableCell.copy(color = ApeTheme.colors.positive)
                        val negativeStyle = ApeTheme.typography.tableCell.copy(color = ApeTheme.colors.negative)
                        val neutralStyle = ApeTheme.typography.tableCell.copy(color = ApeTheme.colors.textPrimary)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // With indication set to null the tap shows no ripple. The
                                    // remembered interaction source is created once per row.
                                    openWelneVo(ipo.instrumentId)
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val cellHeight = 64.dp
                            Column(
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(200.dp)
                                    .wrapContentHeight(Alignment.CenterVertically)
                            ) {
                                // The name is clipped to one line with an ellipsis, so a long name
                                // cannot push the row past 64dp. Font padding is removed so the
                                // two lines sit tightly in the vertically centred column.
                                Text(
                                    text = ipo.scripName,
                                    textAlign = TextAlign.Left,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = ApeTheme.typography.title.copy(
                                        color = ApeTheme.colors.textPrimary,
                                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                                    )
                                )
                                // The listing date is shown after a fixed "Listed: " prefix, in
                                // the format chosen by DateFormatter.
                                Text(
                                    text = "Listed: " + DateFormatter.format(ipo.listingDate),
                                    textAlign = TextAlign.Left,
                                    style = ApeTheme.typography.caption.copy(
                                        color = ApeTheme.colors.textSecondary
                                    )
                                )
                            }

                            val cellWidth = 124.dp
                            Text(
                                text = ipo.issuePrice.formatFloatWithDefaults(),
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(cellWidth)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Right,
                                style = ApeTheme.typography.tableCell.copy(
                                    color = ApeTheme.colors.textPrimary,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                                )
                            )

                            // The formatted total subscription is followed by an "x" suffix.
                            Text(
                                text = ipo.totalSubscription.formatFloatWithDefaults() + "x",
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(cellWidth)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Right,
                                style = ApeTheme.typography.tableCell.copy(color = ApeTheme.colors.textPrimary)
                            )

                            // A null listedPrice shows defaultValuePlaceholder instead of a
                            // number.
                            Text(
                                text = ipo.listedPrice?.let { it.formatFloatWithDefaults() } ?: defaultValuePlaceholder,
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(cellWidth)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Right,
                                style = ApeTheme.typography.tableCell.copy(color = ApeTheme.colors.textPrimary)
                            )

                            val listingGain = ipo.listingGains
                            // A null gain or a Default trend uses the neutral colour, Positive
                            // uses green, and any other trend uses red. The text falls back to the
                            // placeholder only when the gain itself is null.
                            val listingGainStyle = when {
                                listingGain == null || listingGain.trend == TrendType.Default -> neutralStyle
                                listingGain.trend == TrendType.Positive -> positiveStyle
                                else -> negativeStyle
                            }
                            Text(
                                text = listingGain?.value ?: defaultValuePlaceholder,
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(cellWidth)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Right,
                                style = listingGainStyle
                            )

                            // The colour comes from ipo.policy. Positive and Default both map to
                            // the positive style, and every other value maps to the negative
                            // style.
                            Text(
                                text = ipo.width.formatFloatWithDefaults(),
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(cellWidth)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Right,
                                style = if (ipo.policy == TrendType.Positive ||
                                    ipo.policy == TrendType.Default
                                ) positiveStyle else negativeStyle
                            )

                            // This is the change of ipo.width relative to issuePrice. For example,
                            // width 120 with issue price 100 gives +20% in the positive style, and
                            // width 90 gives -10% in the negative style.
                            val change = calculateChangePercent(ipo.width, ipo.issuePrice)
                            val changeStyle = when (change.trend) {
                                TrendType.Positive -> positiveStyle
                                TrendType.Default -> neutralStyle
                                else -> negativeStyle
                            }
                            Text(
                                text = change.value,
                                modifier = Modifier
                                    .height(cellHeight)
                                    .width(cellWidth)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Right,
                                style = changeStyle
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This public entry point delegates to computeChangePercent, so callers outside the file get the
 * same zero-base rule and trend mapping.
 */
fun calculateChangePercent(current: Float, base: Float): PercentChange {
    return computeChangePercent(current, base)
}

// Percentage change of [current] relative to [base]; a zero base yields "0.0".
private fun computeChangePercent(current: Float, base: Float): PercentChange {
    // The zero check runs before the division, so a zero base never produces an infinite or NaN
    // percentage.
    if (base == 0f) {
        return PercentChange("0.0", TrendType.Default)
    }
    // The result is in percent, not a fraction. Current 150 against base 100 gives (50 / 100) *
    // 100 = 50.
    val changePercent = (current - base) / base * 100f
    // An exact 0 maps to Default, so an unchanged value is coloured neutral rather than positive
    // or negative.
    val trend = if (changePercent > 0f) {
        TrendType.Positive
    } else if (changePercent == 0f) {
        TrendType.Default
    } else {
        TrendType.Negative
    }
    // The value is formatted with a sign and as a percentage by formatFloatWithDefaults, and is
    // paired with the trend that picks the cell colour.
    return PercentChange(changePercent.formatFloatWithDefaults(showSign = true, isPercentage = true), trend)
}
