/*
 * Renders a multi-layer order as one Compose column: a disabled single-layer order row on top,
 * then an entry-leg section, an exit-leg section and a closing divider. Each leg section draws a
 * multi-colored header inside TextWithDivider and shows statuses through RightGroup, with color
 * tokens turned into colors by the aliased resolve. Exit-leg rows are chosen per item from its
 * uiState: success items show a title, subtitle and status, and every other state shows two
 * shimmer bars. All gaps come from ApeTheme.spacing.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.theme.ColorTokens.toColor as resolve
import app.killswitch.ui.TextWithDivider
import ui.text.MultiColorText
import ape.text.ApeText
import app.theme.ApeTheme
import uistate.DiscoveryState
import app.result.fallback.EntryLegVM
import app.result.fallback.OpenOrderSuccessItem as ExitLegSuccessItemVM
import order.list.click.OrderListClickData
import app.result.fallback.ExitLegVM
import app.result.fallback.MultiLayerOrderItem
import app.result.fallback.SingleLayerOrderItem

@Composable
fun MultiLayerOrderItemWidget(
    orderItemVM: MultiLayerOrderItem,
    navController: NavHostController,
    ltpText: String,
    singleLayerItemClick : (OrderListClickData) -> Unit
) {
    Column {
        // The top row uses this inset on both sides, while the leg sections use it only at the
        // start and sectionGap at the end, so their left edges line up with the top row.
        val inset =
            ApeTheme.spacing.itemGap + ApeTheme.spacing.edgeGap

        // The modifier and ltpText are passed by position after named arguments, so they must stay
        // in the third and fifth parameter slots of SingleLayerOrderItemSuccessWidget.
        SingleLayerOrderItemSuccessWidget(
            itemView = orderItemVM.singleLayerOrderListItemVM,
            isEnabled = false,
            Modifier.padding(start = inset, end = inset),
            navController = navController,
            ltpText,
            onClick = singleLayerItemClick
        )

        EntryLegWidget(
            entryLegVM = orderItemVM.entryLegVM,
            Modifier.padding(start = inset, end = ApeTheme.spacing.sectionGap)
        )
        ExitLegWidget(
            exitLegVM = orderItemVM.exitLegVM,
            Modifier.padding(start = inset, end = ApeTheme.spacing.sectionGap)
        )

        Divider(color = ApeTheme.colors.divider)
    }
}

@Composable
fun EntryLegWidget(entryLegVM: EntryLegVM, modifier: Modifier) {
    Column(
        modifier = modifier

    ) {
        TextWithDivider {
            MultiColorText(
                text = entryLegVM.header,
                colors = entryLegVM.headerColors,
                style = ApeTheme.typography.headerStyle,
                modifier = Modifier
            )
        }
        Spacer(Modifier.height(ApeTheme.spacing.sectionGap))

        Row {
            // Weight 1f gives the description all width left over after RightGroup, keeping the
            // status at the row's right end.
            ApeText(
                text = entryLegVM.description, Modifier.weight(1f),
                style = ApeTheme.typography.titleStyle.copy(
                    color = ApeTheme.colors.secondaryText
                )
            )
            RightGroup(
                status = entryLegVM.orderStatus, statusToolTipText = "", statusColor = resolve(entryLegVM.orderStatusColor)
            )
        }
        // The trailing sectionGap separates this section from the exit-leg section below it.
        Spacer(Modifier.height(ApeTheme.spacing.sectionGap))
    }
}

@Composable
fun ExitLegWidget(exitLegVM: ExitLegVM, modifier: Modifier) {
    Column(
        modifier
    ) {

        TextWithDivider {
            MultiColorText(
                text = exitLegVM.header,
                colors = exitLegVM.headerColors,
                style = ApeTheme.typography.headerStyle,
                modifier = Modifier
            )
        }
        // With an empty exitLegItems list, only the header, this gap and the closing sectionGap
        // are drawn.
        Spacer(Modifier.height(ApeTheme.spacing.itemGap))
        exitLegVM.exitLegItems.forEachIndexed { index, openOrderScreenState ->

            if (index > 0)
                Spacer(Modifier.height(ApeTheme.spacing.itemGap))

            when (openOrderScreenState.uiState) {
                DiscoveryState.SUCCESS -> {
                    // A SUCCESS state must carry an OpenOrderSuccessItem as listItem, since this
                    // unchecked cast throws for any other type.
                    val successItem = openOrderScreenState.listItem as ExitLegSuccessItemVM
                    ExitLegItemWidget(
                        successItem.title,
                        successItem.subTitle,
                        successItem.status,
                        resolve(successItem.statusColor),
                        resolve(successItem.titleColor),
                        resolve(successItem.subTitleColor)
                    )
                }

                // Any state other than success shows the loading placeholder
                else -> {
                    ExitLegLoaderWidget()
                }
            }
        }
        Spacer(Modifier.height(ApeTheme.spacing.sectionGap))

    }
}

@Composable
fun ExitLegLoaderWidget() {
    // Both shimmer bars share this vertical padding, so the space between them is twice itemGap.
    val modifier = Modifier.padding(vertical = ApeTheme.spacing.itemGap)

    // The bars are emitted without their own container, so they stack in the caller's Column.
    ZennoVioShimmerListItemWidget(width = 180.dp, height = 10.dp, modifier)
    ZennoVioShimmerListItemWidget(width = 80.dp, height = 8.dp, modifier)
}

@Composable
fun ExitLegItemWidget(
    title: String,
    subTitle: String,
    status: String,
    statusColor: Color,
    titleColor: Color,
    subTitleColor: Color
) {

    // The vertical padding here matches the loader's, keeping loaded rows and placeholders the
    // same distance apart.
    Row(
        modifier = Modifier.padding(vertical = ApeTheme.spacing.itemGap)
    ) {
        // Weight 1f lets the title and subtitle column fill the width not taken by RightGroup.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title,
                style = ApeTheme.typography.titleStyle.copy(
                    color = titleColor
                )
            )
            Spacer(Modifier.height(ApeTheme.spacing.itemGap))

            Text(
                text = subTitle,
                style = ApeTheme.typography.subtitleStyle.copy(
                    color = subTitleColor
                )
            )
        }
        RightGroup(
            status = status, statusToolTipText = "", statusColor = statusColor
        )
    }

}
