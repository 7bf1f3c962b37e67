/*
 * Renders the exit sheet for a group of portfolio positions as a stack of bordered cards, one per
 * group item, with a full-width button below them that exits all of them.
 * GroupPositionExitListWidget is the entry point: it hands each item to
 * GroupPositionExitItemWidget and collects every item's orderId for the exit-all callback. Each
 * card stacks a header, the entry leg, the exit legs and a right-aligned CTA row. Clicks travel
 * upward as order ids: a card's CTA passes its own orderId to the click model's onCTAClick, and
 * the bottom button passes the whole list to onExitAllClick. The composables keep no remembered
 * state; all content comes from the view models passed in.
 */
package portfolio.exit.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.killswitch.ui.TextWithDivider
import app.theme.ApeTheme
import ape.buttons.ButtonStateHolder
import ape.text.ApeText
import ape.textbutton.renderRegularTextButton
import ui.text.MultiColorText
import portfolio.model.ExitPortfolioLegVM
import portfolio.model.PortfolioClickVM
import portfolio.model.PortfolioExitGroupItemVM
import portfolio.model.PortfolioExitGroupVM
import portfolio.model.PortfolioExitTitle

@Composable
fun GroupPositionCTAItemWidget(onClick: PortfolioClickVM, value: String, orderId: String) {

    // A new ButtonStateHolder(true) is created on every composition, so this button is always
    // enabled. The click hands over the orderId parameter, not any value stored in the click
    // model.
    renderRegularTextButton(
        text = value,
        buttonState = ButtonStateHolder(true),
        onClick = {
            onClick.onCTAClick.invoke(orderId)
        }
    )
}

@Composable
fun GroupPositionCTAWidget(primary: PortfolioClickVM?, secondary: PortfolioClickVM?, orderId: String) {
    // With full width and CenterEnd alignment, the CTA row sits against the trailing edge of the
    // card.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {

        Row {

            // Only the secondary CTA is rendered.
            secondary?.let {
                // it and secondary refer to the same non-null model here, so its title becomes the
                // label and its onCTAClick receives the orderId.
                GroupPositionCTAItemWidget(secondary, it.title, orderId)
            }
        }
    }

}

@Composable
fun GroupPositionExitAllWidget(
    onExitAllClick: (List<String>) -> Unit,
    orderIds: List<String>
) {

    // The button has a fixed height of 48dp and medium horizontal padding on both sides. Its label
    // comes from GroupPositionExitSingletons.lambda1, and a tap passes the caller's full orderIds
    // list in one call.
    Button(
        modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.medium)
            .fillMaxWidth()
            .height(
                height = 48.dp
            ),
        shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius),
        onClick = {
            onExitAllClick.invoke(orderIds)
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ApeTheme.colors.nearBlack,
            contentColor = ApeTheme.colors.backgroundSurface
        ),
        content = GroupPositionExitSingletons.lambda1
    )
}

@Composable
fun GroupPositionExitItemEntryLegWidget(entryLegVM: ExitPortfolioLegVM) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Entry leg layout: multicolor header, a small gap, then the leg grid.
        PortfolioMultiColorHeader(entryLegVM.header)

        Spacer(
            modifier = Modifier
                .height(
                    height = ApeTheme.spacing.small
                )
        )

        PortfolioLegGridWidget(entryLegVM.entryLegGridData)

    }
}

@Composable
fun GroupPositionExitItemExitLegsWidget(exitLegVMs: List<ExitPortfolioLegVM>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // For three legs, only indexes 0 and 1 satisfy index < 2, so two medium gaps are drawn. An
        // empty list yields an empty Column.
        exitLegVMs.forEachIndexed { index, exitPortfolioLegVM ->

            PortfolioMultiColorHeader(exitPortfolioLegVM.header)

            Spacer(
                modifier = Modifier.height(
                    height = ApeTheme.spacing.small
                )
            )

            PortfolioLegGridWidget(exitPortfolioLegVM.entryLegGridData)

            // Gap between legs, not after the last one
            if (index < exitLegVMs.size - 1) {
                Spacer(
                    modifier = Modifier
                        .height(
                            height = ApeTheme.spacing.medium
                        )
                )
            }
        }
    }
}

@Composable
fun GroupPositionExitItemHeaderWidget(header: String) {
    // Shows the item header as plain body text in textPrimary.
    ApeText(
        text = header,
        style = ApeTheme.typography.body.copy(
            color = ApeTheme.colors.textPrimary
        )
    )
}

@Composable
fun GroupPositionExitItemWidget(portfolioExitGroupVM: PortfolioExitGroupItemVM) {
    // Padding is applied twice. The outer small padding separates the bordered cards from each
    // other and from the sheet, and the inner medium padding keeps content away from the border.
    // Reordering these modifiers moves where the border is drawn.
    Box(
        modifier = Modifier
            .padding(ApeTheme.spacing.small)
            .border(
                width = ApeTheme.spacing.borderWidth,
                color = ApeTheme.colors.grey500,
                shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius)
            )
            .padding(ApeTheme.spacing.medium)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            GroupPositionExitItemHeaderWidget(portfolioExitGroupVM.header)

            Spacer(
                modifier = Modifier.height(
                    height = ApeTheme.spacing.medium
                )
            )

            GroupPositionExitItemEntryLegWidget(
                entryLegVM = portfolioExitGroupVM.exitPortfolioLegVM
            )

            // The large gap separates the entry leg from the exit legs more widely than the medium
            // gaps used elsewhere in the card.
            Spacer(
                modifier = Modifier.height(
                    height = ApeTheme.spacing.large
                )
            )

            GroupPositionExitItemExitLegsWidget(portfolioExitGroupVM.exitPortfolioExitLegVMs)

            Spacer(
                modifier = Modifier.height(
                    height = ApeTheme.spacing.medium
                )
            )

            GroupPositionCTAWidget(
                primary = portfolioExitGroupVM.onPrimaryCTAClick,
                secondary = portfolioExitGroupVM.onSecondaryCTAClick,
                orderId = portfolioExitGroupVM.orderId
            )
        }
    }
}

@Composable
fun GroupPositionExitListWidget(
    portfolioExitGroupVMs: PortfolioExitGroupVM,
    onExitAllClick: (List<String>) -> Unit
) {
    Column {

        // Weight gives this inner Column whatever height the outer Column has left after the
        // spacer and the exit-all button are measured, so the button stays at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            // Items are composed in list order inside a plain Column rather than a lazy list, so
            // all cards are composed at once.
            portfolioExitGroupVMs.items.forEach { item ->
                GroupPositionExitItemWidget(item)
            }
        }

        Spacer(modifier = Modifier.height(
            height = ApeTheme.spacing.medium
        ))

        // The order ids follow the item order and duplicates are kept. With no items, the list is
        // empty but the exit-all button is still shown.
        val orderIds = portfolioExitGroupVMs.items.map { it.orderId }

        GroupPositionExitAllWidget(
            onExitAllClick = onExitAllClick,
            orderIds = orderIds
        )
    }

}

@Composable
private fun PortfolioMultiColorHeader(title: PortfolioExitTitle) {
    // The title text and its colors are passed straight to MultiColorText, so how colors line up
    // with the text is decided there, inside a TextWithDivider wrapper.
    TextWithDivider(
        content = {
            MultiColorText(
                text = title.title,
                colors = title.titleColors,
                style = ApeTheme.typography.title,
                modifier = Modifier,
            )
        }
    )
}
