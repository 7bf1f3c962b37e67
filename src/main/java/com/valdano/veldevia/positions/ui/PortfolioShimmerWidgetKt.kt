/*
 * Draws a loading placeholder for a portfolio screen from shimmer boxes laid out in the shape of
 * the real content. PortfolioShimmerWidget stacks a bordered card, PositionsHeaderShimmer and a
 * fixed list of placeholder rows, top to bottom. The card is the only part that reads data: each
 * entry of FundsTitlesHolder.fundsTitles is shown as real text in its own equal-width column, with
 * a shimmer box beneath it. Most sizes come from ApeTheme.dimens, with some fixed dp values mixed
 * in.
 */
package com.valdano.veldevia.positions.ui

import alignment.getHorizontalAlignment
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ape.divider.ApeDivider
import shimmer.shimmerBackground as shapedShimmer
import shimmer.rectangularShimmerBackground as shimmer
import resources.R
import ape.text.ApeText
import app.theme.ApeTheme
import app.sorting.FundsTitlesHolder

@Composable
fun PortfolioShimmerWidget(portfolioShimmerVM: FundsTitlesHolder) {
    Column(modifier = Modifier.fillMaxSize()) {
        PortfolioPLShimmerWidget(portfolioShimmerVM, Modifier.padding(ApeTheme.dimens.contentPadding))
        // Together with the next spacer, the gap below the card is contentPadding plus a fixed 40
        // dp.
        Spacer(modifier = Modifier.height(ApeTheme.dimens.contentPadding))
        Spacer(modifier = Modifier.height(40.dp))
        PositionsHeaderShimmer()
        PortfolioListShimmerWidget()
    }
}

@Composable
fun PortfolioPLShimmerWidget(portfolioShimmerVM: FundsTitlesHolder, modifier: Modifier) {
    // Modifier order matters here: the caller's padding comes first, so the border is drawn inside
    // it. The trailing padding and the Column's own padding then inset the content twice from the
    // border.
    Box(
        modifier = modifier.then(
            Modifier
                .border(
                    ApeTheme.dimens.smallSpacing,
                    ApeTheme.colors.borderColor,
                    RoundedCornerShape(ApeTheme.dimens.mediumSpacing)
                )
                .padding(ApeTheme.dimens.contentPadding)
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(ApeTheme.dimens.contentPadding),
            horizontalAlignment = Alignment.Start
        ) {
            // Besides the fund titles, this heading is the only real text in the card, so it is
            // visible while everything else shimmers.
            ApeText(
                text = stringResource(R.string.portfolio_pl_title).uppercase(),
                style = ApeTheme.typography.sectionLabel.copy(color = ApeTheme.colors.secondaryText)
            )
            Spacer(modifier = Modifier.height(ApeTheme.dimens.mediumSpacing))
            PLTitleWidgetShimmer()
            Spacer(modifier = Modifier.height(ApeTheme.dimens.itemSpacing))
            PLSubTitleWidgetShimmer()
            Spacer(modifier = Modifier.height(ApeTheme.dimens.contentPadding))
            ApeDivider(thickness = ApeTheme.dimens.dividerThickness)
            Spacer(modifier = Modifier.height(ApeTheme.dimens.sectionSpacing))
            PortfolioFundsWidgetShimmer(portfolioShimmerVM)
        }
    }
}

@Composable
fun PLTitleWidgetShimmer() {
    // Bottom alignment lines up the 16 dp box with the bottom edge of the 40 dp box rather than
    // centring it.
    Row(verticalAlignment = Alignment.Bottom) {
        Box(modifier = Modifier.width(120.dp).height(40.dp).shimmer(ApeTheme.dimens.itemSpacing))
        Spacer(modifier = Modifier.width(ApeTheme.dimens.itemSpacing))
        Box(modifier = Modifier.width(40.dp).height(16.dp).shimmer(ApeTheme.dimens.smallSpacing))
    }
}

@Composable
fun PLSubTitleWidgetShimmer() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.width(80.dp).height(16.dp).shimmer(ApeTheme.dimens.smallSpacing))
    }
}

@Composable
fun PortfolioFundsWidgetShimmer(portfolioShimmerVM: FundsTitlesHolder) {
    // The size is read once and drives both the loop and the isLast check. An empty list leaves
    // the Row empty, so the card ends after its divider.
    val size = portfolioShimmerVM.fundsTitles.size
    Row {
        for (index in 0 until size) {
            // weight(1f) on every item splits the Row evenly. With three titles, each column gets
            // a third of the width, and only index 2 gets isLast = true, so it has no trailing
            // separator.
            PortfolioFundsWidgetItemShimmer(
                index == size - 1,
                portfolioShimmerVM.fundsTitles[index] as String,
                Modifier.weight(1f),
                getHorizontalAlignment(index, size)
            )
        }
    }
}

@Composable
fun PortfolioFundsWidgetItemShimmer(
    isLast: Boolean,
    title: String,
    modifier: Modifier,
    arrangemnt: Alignment.Horizontal
) {
    // IntrinsicSize.Min sets the Row height to its tallest child's minimum intrinsic height. This
    // lets the separator's fillMaxHeight match the text column instead of taking the full
    // available height.
    Row(modifier = modifier.then(Modifier.fillMaxWidth().height(IntrinsicSize.Min))) {
        // The weighted column takes whatever width the separator leaves, so all items stay the
        // same width whether or not they have a separator.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = arrangemnt) {
            ApeText(
                text = title,
                style = ApeTheme.typography.itemLabel.copy(color = ApeTheme.colors.secondaryText)
            )
            Spacer(modifier = Modifier.height(ApeTheme.dimens.itemSpacing))
            Box(
                modifier = Modifier
                    .width(ApeTheme.dimens.placeholderUnit * 2)
                    .height(ApeTheme.dimens.contentPadding)
                    .shimmer(ApeTheme.dimens.smallSpacing)
            )
        }
        // Vertical separator between items
        if (!isLast) {
            Divider(
                modifier = Modifier.fillMaxHeight().width(ApeTheme.dimens.smallSpacing),
                color = ApeTheme.colors.borderColor
            )
        }
    }
}

@Composable
fun PortfolioListShimmerWidget() {
    // The count of six is fixed and does not depend on any data.
    repeat(6) {
        // Each repetition wraps a row and its divider in a Column so they stack as a pair.
        Column {
            Row(
                modifier = Modifier.padding(
                    horizontal = ApeTheme.dimens.contentPadding,
                    vertical = ApeTheme.dimens.mediumSpacing + ApeTheme.dimens.smallSpacing
                )
            ) {
                // This is the only shimmer given an explicit shape, so the icon placeholder is
                // round while the other boxes use the rectangular variant.
                Box(modifier = Modifier.size(ApeTheme.dimens.iconSize).shapedShimmer(CircleShape))
                Spacer(modifier = Modifier.width(ApeTheme.dimens.mediumSpacing))
                // The weight pushes the unweighted right-hand column to the end edge. The
                // divider's start padding adds contentPadding, iconSize and mediumSpacing, so
                // changing the row padding, icon size or spacer width also needs the same change
                // there.
                Column(modifier = Modifier.weight(1f)) {
                    Box(
                        modifier = Modifier
                            .width(124.dp)
                            .height(ApeTheme.dimens.contentPadding)
                            .shimmer(ApeTheme.dimens.smallSpacing)
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.smallSpacing))
                    Box(modifier = Modifier.width(76.dp).height(12.dp).shimmer(ApeTheme.dimens.smallSpacing))
                }
                Column {
                    // The height comes from labelHeight while its neighbours use contentPadding or
                    // 12 dp, so the two columns can differ in height.
                    Box(
                        modifier = Modifier
                            .width(76.dp)
                            .height(ApeTheme.dimens.labelHeight)
                            .shimmer(ApeTheme.dimens.smallSpacing)
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.smallSpacing))
                    Box(modifier = Modifier.width(76.dp).height(12.dp).shimmer(ApeTheme.dimens.smallSpacing))
                }
            }
            // Divider starts where the text column begins
            ApeDivider(
                thickness = ApeTheme.dimens.dividerThickness,
                modifier = Modifier.padding(
                    start = ApeTheme.dimens.contentPadding + ApeTheme.dimens.iconSize + ApeTheme.dimens.mediumSpacing
                )
            )
        }
    }
}
