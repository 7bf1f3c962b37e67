/*
 * Draws one position row of the portfolio list in Compose, along with the list's header, refresh
 * prompt and divider. PortfolioListSuccessItemWidget picks one of two layouts. The detailed layout
 * is a weighted row of title and subtitle, last price and profit columns. The compact layout is an
 * ApeScrip. Both layouts then add the open orders list and a divider. Everything comes from the
 * view models passed in. Whether open orders show depends on PortfolioOpenOrderState.isOn. The
 * divider also uses shouldShowDivider, which adds the open order count to that check.
 */
package positions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PortfolioOpenOrderState
import portfolio.positions.PortfolioViewFilter
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PositionListHeaderVM
import portfolio.positions.TextItemVM as PositionListTitle
import app.avatar2.AvatarAttributes
import common.R
import ui.loadstate.UnableToFetchData
import app.instrument.icon.ImageUrlBuilder
import app.watchlist.addnewtail.mapStatusToTone
import com.valdano.veldevia.common.util.textColor
import ape.components.scriplist.ApeScrip
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Right-aligned column showing the last price over the average price. Both strings are shown
 * exactly as the caller formatted them.
 */
@Composable
fun PortfolioListItemLTPWidget(modifier: Modifier,
                                    ltpText: String,
                                    averagePrice: String){

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        ApeText(
            text = ltpText,
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
        )
        // An empty Spacer with padding(small) measures twice the small spacing each way, so that
        // is the gap between the two lines.
        Spacer(modifier = Modifier.padding(ApeTheme.spacing.small))
        ApeText(
            text = averagePrice,
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
        )

    }

}

/**
 * Right-aligned, vertically centred column with the absolute profit and, below it, the percentage
 * profit. Both use the status colour faded by the item's alpha.
 */
@Composable
fun PortfolioListItemPLWidget(modifier: Modifier,
                        portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM){

    val portfolioListItem = portfolioWithOpenOrderVM.portfolioListItemVM

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        // The colour follows the item's trend, and its alpha comes from the item's alpha value,
        // which Color.copy expects in 0..1.
        AnimatedPriceText(
            text = portfolioListItem.displayingProfit,
            style = ApeTheme.typography.body.copy(
                color = portfolioListItem.status.textColor().copy(alpha = portfolioListItem.alpha)
            ),
        )
        Spacer(modifier = Modifier.padding(ApeTheme.spacing.small))
        // An empty percentage string skips the second text entirely. Only the absolute profit then
        // shows, still centred by Arrangement.Center.
        if (portfolioListItem.displayingPercentProfit.isNotEmpty()) {
            AnimatedPriceText(
                text = portfolioListItem.displayingPercentProfit,
                style = ApeTheme.typography.caption.copy(
                    color = portfolioListItem.status.textColor().copy(alpha = portfolioListItem.alpha)
                ),
            )
        }
    }
}

/**
 * Title over subtitle, both faded by the same factor. The spacing parameter is used only as the
 * colour alpha of both texts, so it has to be in 0..1.
 */
@Composable
fun PortfolioListItemTitleSubtitleWidget(modifier: Modifier,
                        title: PositionListTitle,
                        subTitle: PositionListTitle,
                        spacing: Float
    ){
    Column(
        modifier = modifier
    ) {

        // The title is capped at one line with an ellipsis, so long names cannot push the row
        // taller. The subtitle has no line limit.
        ApeText(
            text = title.text,
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary.copy(alpha = spacing)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.padding(ApeTheme.spacing.small))
        ApeText(
            text = subTitle.text,
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary.copy(alpha = spacing)),
        )
    }
}

/**
 * Splits the row width 5:2:3 between title, price and profit. For example, a 300dp row after
 * padding gives 150dp, 60dp and 90dp.
 */
@Composable
fun PortfolioListItemWidgetRow(
    modifier: Modifier,
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    ltpText: String,
    subTitle: PositionListTitle
) {

    val portfolioListItem = portfolioWithOpenOrderVM.portfolioListItemVM

    Row(
        modifier = modifier
    ) {
        // The item's alpha is passed as spacing, so the fade reaches the title and subtitle as
        // well.
        PortfolioListItemTitleSubtitleWidget(
            modifier = Modifier.weight(5f),
            title = portfolioListItem.title,
            subTitle = subTitle,
            spacing = portfolioListItem.alpha
            )
        PortfolioListItemLTPWidget(
            modifier = Modifier.weight(2f),
            ltpText = ltpText,
            averagePrice = portfolioListItem.averagePriceText
            )
        // The profit column reads the whole view model because it needs the status, alpha and both
        // profit strings.
        PortfolioListItemPLWidget(modifier = Modifier.weight(3f),portfolioWithOpenOrderVM)
    }
}


/**
 * Get view for the list items having profit and loss [PortfolioWithOpenOrderVM]
 */
@Composable
fun PortfolioListSuccessItemDetailViewWidget(
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    openOrderStateVM: PortfolioOpenOrderState,
    onOpenOrderItemClick: (String) -> Unit
) {

    val portfolioListItem = portfolioWithOpenOrderVM.portfolioListItemVM

    // The click covers the whole column, including the open orders and divider below the row, and
    // always reports this position's item.
    Column(
        modifier = Modifier.clickable {
            onClick(portfolioListItem)
        }
    ) {
        // The detailed layout uses ltpText and compactSubTitle, while the compact layout uses
        // detailedSubTitle.
        PortfolioListItemWidgetRow(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = ApeTheme.spacing.medium,
                vertical = ApeTheme.spacing.medium
            ),
            portfolioWithOpenOrderVM,
            portfolioListItem.ltpText,
            portfolioListItem.compactSubTitle
        )
        PortfolioOpenOrdersWidget(openOrderStateVM , portfolioWithOpenOrderVM ,  onOpenOrderItemClick)
        // The detailed layout always draws this divider. Only its start inset changes with the
        // open order state.
        PortfolioListWidgetDivider(openOrderStateVM, portfolioWithOpenOrderVM.portfolioListOrderVM.size)
    }
}

/**
 * Top level portfolio passes view based on the shown type detail or graph view
 */
@Composable
fun PortfolioListSuccessItemWidget(
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    openOrderStateVM: PortfolioOpenOrderState,
    isDetailedView: Boolean,
    onOpenOrderItemClick: (String) -> Unit
) {
    // The flag only picks the layout. Both branches get the same callbacks and open order state.
    if (isDetailedView) {
        PortfolioListSuccessItemDetailViewWidget(portfolioWithOpenOrderVM, onClick, openOrderStateVM, onOpenOrderItemClick)
    } else {
        PositionListSuccessItemGraphViewWidget(portfolioWithOpenOrderVM, onClick, openOrderStateVM, onOpenOrderItemClick)
    }
}

/**
 * Shows the open orders of a position when the open order state is on
 */
@Composable
fun PortfolioOpenOrdersWidget(
    openOrderStateVM: PortfolioOpenOrderState,
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onOpenOrderItemClick: (String) -> Unit,
) {
    // When the state is off, nothing is drawn, even if the position has open orders. The header
    // and list appear only when it is on.
    if (openOrderStateVM.isOn) {
        portfolioOpenOrdersListWithHeader(
            openOrdersVMs = portfolioWithOpenOrderVM.portfolioListOrderVM,
            onOpenOrderItemClick = onOpenOrderItemClick
        )
    }
}

/**
 * Refresh prompt shown below the list
 */
@Composable
fun PortfolioRefreshWidget(onRefreshClick: () -> Unit) {
    // Full-width row that centres the retry prompt, with large vertical padding so it stands apart
    // from the list.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = ApeTheme.spacing.large),
        horizontalArrangement = Arrangement.Center
    ) {
        UnableToFetchData(
            Modifier,
            onClickRetry = onRefreshClick
        )
    }
}

/**
 * Gives the header row of the position list
 */
@Composable
fun PositionListHeaderWidget(positionListHeaderVM: PositionListHeaderVM) {
    // The background and padding are inside the text's modifier, so the secondary background spans
    // the full width around the label.
    ApeText(
        text = positionListHeaderVM.title,
        modifier = Modifier
            .fillMaxWidth()
            .background(ApeTheme.colors.backgroundSecondary)
            .padding(
                start = ApeTheme.spacing.medium,
                top = ApeTheme.spacing.large,
                bottom = ApeTheme.spacing.large
            ),
        style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary),
    )

}

/**
 * Gives the compact scrip view of a position with its open orders
 */
@Composable
fun PositionListSuccessItemGraphViewWidget(
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    openOrderStateVM: PortfolioOpenOrderState,
    onOpenOrderItemClick: (String) -> Unit
) {

    // The count of open orders, used both for the divider decision and for its inset.
    val totalOrders = portfolioWithOpenOrderVM.portfolioListOrderVM.size

    val portfolioListItem = portfolioWithOpenOrderVM.portfolioListItemVM

    // True only if open orders are both switched on and present. It decides which of two dividers
    // is drawn.
    val isDividerShowing = shouldShowDivider(openOrderStateVM, totalOrders)

    // Exactly one divider is drawn per item. For example, with isOn true and 2 orders, the scrip
    // hides its own divider and a full-width divider follows the orders. With isOn false, or 0
    // orders, the scrip draws its divider and no extra one is added.
    Column() {
        ApeScrip(
            title = portfolioListItem.title.text,
            subtitle = portfolioListItem.detailedSubTitle.text,
            value = portfolioListItem.displayingProfit,
            footer = portfolioListItem.displayingPercentProfit,
            status = portfolioListItem.status.mapStatusToTone(),
            avatar = AvatarAttributes(
                painterResource(R.drawable.ic_scrip_placeholder),
                ImageUrlBuilder.buildIconUrl(portfolioListItem.ppRefId),
                "watchlist_image",
                contentScale = ContentScale.Crop
            ),
            alpha = portfolioListItem.alpha,
            showDivider = !isDividerShowing,
            onClick = { onClick(portfolioListItem) }
        )
        // Drawn after the scrip so the orders sit between it and the divider that follows.
        PortfolioOpenOrdersWidget(openOrderStateVM, portfolioWithOpenOrderVM, onOpenOrderItemClick)
        if(isDividerShowing) {
            PortfolioListWidgetDivider(openOrderStateVM, totalOrders)
        }
    }
}

/**
 * Divider under a position. It starts at the edge when open orders are listed, and is indented by
 * the medium spacing otherwise.
 */
@Composable
private fun PortfolioListWidgetDivider(openOrderStateVM: PortfolioOpenOrderState, openOrdersCount: Int) {
    // In the compact layout this is reached only when shouldShowDivider is true, so the inset
    // there is always 0. The indented case shows up only in the detailed layout.
    Divider(
        modifier = Modifier.padding(
            start = if (shouldShowDivider(
                    openOrderStateVM,
                    openOrdersCount
                )
            ) 0.dp else ApeTheme.spacing.medium
        ),
        color = ApeTheme.colors.divider,
    )
}

/**
 * False when the state is off, or when the count is zero or below. For example, isOn true with 0
 * orders gives false.
 */
private fun shouldShowDivider(openOrderStateVM: PortfolioOpenOrderState , openOrdersCount: Int): Boolean {
    return openOrderStateVM.isOn && openOrdersCount > 0
}
