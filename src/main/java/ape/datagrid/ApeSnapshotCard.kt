/*
 * Renders a snapshot card in Jetpack Compose. The card shows a header block built from the screen
 * model's topic, header, titles and subtitles. When the grid model has items, a divider and a
 * single row of title/value cells follow, and then caller-supplied footer content. Grid cells come
 * from the item list of ApeDataGridVm, and arrangementFor maps the grid's alignmentType to each
 * cell's horizontal alignment. A public flow variant wraps the same cells into rows of at most
 * maxItemsInEachRow. All spacing, colours and typography are read from ApeTheme.
 */
package ape.datagrid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import ape.text.ApeText

/**
 * Private wrapper called from ApeSnapshotCard. It puts every item in one non-wrapping row, so each
 * added item narrows every cell's share of the width.
 */
@Composable
private fun ApeDataGridWidget(
    modifier: Modifier,
    apeDataGridVm: ApeDataGridVm
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        ApeGridDataItemRow(apeDataGridVm)
    }
}

/**
 * Public variant that lets cells wrap onto new rows. By default it pads horizontally by
 * ApeTheme.spacing.medium, uses the same value as the gap below each cell, and places two cells
 * per row.
 */
@Composable
fun ApeDataGridWidgetFlow(
    modifier: Modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
    apeDataGridVm: ApeDataGridVm,
    spacing: Dp = ApeTheme.spacing.medium,
    maxItemsInEachRow: Int = 2,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        ApeGridDataItemFlowRow(apeDataGridVm, spacing, maxItemsInEachRow)
    }
}

@Composable
private fun ApeGridDataItemFlowRow(
    apeDataGridVm: ApeDataGridVm,
    spacing: Dp,
    maxItemsInEachRow: Int,
) {
    FlowRow(
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = maxItemsInEachRow
    ) {
        // Each cell has weight 1f, so cells in the same row split that row's width equally. For
        // example, with the default of 2 per row and 3 items, the first row holds two halves and
        // the lone third cell fills the whole last row.
        apeDataGridVm.apeDataGridItemVms.forEach {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = spacing),
                contentAlignment = Alignment.TopStart
            ) {
                // The alignment comes from the grid-level alignmentType rather than from the item,
                // so every cell in the grid is aligned the same way.
                ApeGridDataItemWidget(it, arrangementFor(apeDataGridVm.alignmentType))
            }
        }
    }
}

@Composable
private fun ApeGridDataItemRow(
    apeDataGridVm: ApeDataGridVm,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights split the row evenly regardless of text length. For example, four items each
        // get a quarter of the width.
        apeDataGridVm.apeDataGridItemVms.forEach {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                ApeGridDataItemWidget(it, arrangementFor(apeDataGridVm.alignmentType))
            }
        }
    }
}

@Composable
private fun ApeGridDataItemWidget(item: ApeDataGridItemVm, alignment: Alignment.Horizontal) {
    // IntrinsicSize.Min sizes the row to the minimum intrinsic height of its content instead of
    // letting it expand.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight makes the column fill the cell's width, which gives horizontalAlignment room
        // to place the title and subtitle at the start, end or centre.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = alignment,
            modifier = Modifier.weight(1f)
        ) {
            ApeText(
                text = item.title,
                style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary)
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            // The subtitle colour is taken from each item, while the title always uses
            // textPrimary.
            ApeText(
                text = item.subTitle,
                style = ApeTheme.typography.bodyLarge.copy(color = item.subTitleColor)
            )
        }
    }
}

@Composable
fun ApeSnapshotCard(
    apeSnapshotCardVm: ApeDataGridScreenVm,
    modifier: Modifier,
    footer: @Composable () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        Card(
            shape = RoundedCornerShape(ApeTheme.spacing.extraLarge),
            elevation = ApeTheme.spacing.small
        ) {
            // Only top padding is set here. Space at the bottom comes from the grid's vertical
            // padding or from the footer itself.
            Column(
                modifier = Modifier.padding(
                    top = ApeTheme.spacing.medium,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PLWidget(
                    apeSnapshotCardVm,
                    Modifier.padding(horizontal = ApeTheme.spacing.medium)
                )

                Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))

                // With an empty item list, both the divider and the grid are skipped, so the
                // footer directly follows the spacer below the header block.
                if (apeSnapshotCardVm.apeDataGridVm.apeDataGridItemVms.isNotEmpty()) {
                    ApeDivider(
                        modifier = Modifier
                            .padding(
                                horizontal = ApeTheme.spacing.medium,
                            )
                            .height(ApeTheme.spacing.small)
                    )
                    ApeDataGridWidget(
                        modifier = Modifier
                            .padding(
                                horizontal = ApeTheme.spacing.medium,
                            )
                            .padding(
                                vertical = ApeTheme.spacing.medium,
                            ),
                        apeDataGridVm = apeSnapshotCardVm.apeDataGridVm
                    )
                }

                // The footer gets no horizontal padding from this column, so it spans the card's
                // full inner width.
                footer()
            }
        }
    }
}

@Composable
private fun PLSubTitleWidget(apeSnapshotCardVm: ApeDataGridScreenVm) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ApeText(
            text = apeSnapshotCardVm.primarySubTitle.text,
            style = apeSnapshotCardVm.primarySubTitle.textStyle
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.large))
        ApeText(
            text = apeSnapshotCardVm.secondarySubTitle.text,
            style = apeSnapshotCardVm.secondarySubTitle.textStyle
        )
    }
}

@Composable
private fun PLTitleWidget(apeSnapshotCardVm: ApeDataGridScreenVm) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Baseline alignment keeps the two titles on a shared text baseline even when their styles
        // have different sizes.
        PLTitleWidgetItem(apeSnapshotCardVm.primaryTitle, Modifier.alignByBaseline())
        Spacer(Modifier.width(ApeTheme.spacing.large))
        PLTitleWidgetItem(apeSnapshotCardVm.secondaryTitle, Modifier.alignByBaseline())
    }
}

@Composable
private fun PLTitleWidgetItem(item: StyledText, modifier: Modifier) {
    ApeText(
        modifier = modifier,
        text = item.text,
        style = item.textStyle
    )
}

@Composable
private fun PLWidget(apeSnapshotCardVm: ApeDataGridScreenVm, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the topic is empty, the caption and its trailing spacer are both dropped, so the
        // header starts at the top.
        if (apeSnapshotCardVm.topic.isNotEmpty()) {
            ApeText(
                text = apeSnapshotCardVm.topic,
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.large))
        }

        ApeText(
            text = apeSnapshotCardVm.header,
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
        )

        Spacer(modifier = Modifier.height(ApeTheme.spacing.large))

        PLTitleWidget(apeSnapshotCardVm)

        // Only the primary subtitle is checked here. The secondary subtitle therefore appears only
        // when a primary one exists, and an empty secondary still leaves the large gap after the
        // primary.
        if (apeSnapshotCardVm.primarySubTitle.text.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.large))

            PLSubTitleWidget(apeSnapshotCardVm)
        }
    }
}

/**
 * LEFT maps to Start, RIGHT maps to End, and every other AlignmentType value centres the content.
 * Start and End follow layout direction, so in a right-to-left layout LEFT places content on the
 * right.
 */
fun arrangementFor(arrangementType: AlignmentType): Alignment.Horizontal {
    return when (arrangementType) {
        AlignmentType.LEFT -> Alignment.Start
        AlignmentType.RIGHT -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
}
