/*
 * Turns a profit-and-loss model and a funds widget state into one snapshot-card model and shows it
 * with ApeSnapshotCard. The full-screen entry reads both inputs from HoldingsPLViewModel flows and
 * leaves the card's footer empty. The bottom-sheet entry takes the inputs and footer from its
 * caller and puts the same card over a two-color background. Both paths go through
 * PortfolioProfitLossScreen, whose converters restyle each title and build the funds grid.
 */
package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.ColorTokens.toColor as colorToken
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel
import ape.datagrid.ApeDataGridItemVm
import ape.datagrid.ApeDataGridScreenVm
import ape.datagrid.ApeDataGridVm
import ape.datagrid.StyledText
import ape.datagrid.ApeSnapshotCard
import fundswidget.FundsWidgetState
import app.ape.base.ProfitLossVm
import app.theme.ApeTheme
import typography.TextStyleMapper.toTextStyle as mapTextStyle
@Composable
fun HoldingsProfitLossScreen(vm: HoldingsPLViewModel) {
    // Values are collected only while the lifecycle is active, and reading value here recomposes
    // the screen on each new emission.
    val profitLossVm = vm.holdingsUiFlow.collectAsStateWithLifecycle().value
    val fundsVm = vm.summaryFlow.collectAsStateWithLifecycle().value
    val colors = ApeTheme.colors
    val spacing = ApeTheme.spacing
    // A border-colored backdrop with small padding at the start, top and end, and large padding at
    // the bottom.
    val defaultModifier = Modifier
        .background(colors.border)
        .padding(
            start = spacing.small,
            top = spacing.small,
            end = spacing.small,
            bottom = spacing.large
        )

    // The empty trailing lambda becomes the card footer, so this screen shows no footer content.
    PortfolioProfitLossScreen(
        modifier = defaultModifier,
        profitLossVM = profitLossVm,
        fundsVm = fundsVm
    ) {
    }
}

@Composable
fun PortfolioProfitLossBottomSheetWidget(
    profitLossVM: ProfitLossVm,
    fundsVm: FundsWidgetState,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // IntrinsicSize.Max bounds the Box to its tallest child's intrinsic height, so the background
    // column's fillMaxHeight follows the card's height rather than the full incoming constraint.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .height(IntrinsicSize.Max)
    ) {
        // Children of a Box are drawn in order, so putting the background first keeps it behind
        // the card.
        SetBackground(
            primaryColor = ApeTheme.colors.surface,
            secondaryColor = ApeTheme.colors.border
        )
        // The caller's modifier goes to the card, not to the Box that holds the background.
        PortfolioProfitLossScreen(
            modifier = modifier,
            profitLossVM = profitLossVM,
            fundsVm = fundsVm,
            content = content
        )
    }
}

@Composable
fun PortfolioProfitLossScreen(
    profitLossVM: ProfitLossVm,
    fundsVm: FundsWidgetState,
    modifier: Modifier,
    content: @Composable () -> Unit
) {

    val plModel = getConvertedProfitLossVM(profitLossVM,fundsVm)
    ApeSnapshotCard(
        apeSnapshotCardVm = plModel,
        modifier = modifier,
        footer = content
    )
}

// Two stacked bands splitting the available height 7:3 between the two colors.
@Composable
private fun SetBackground(primaryColor: Color, secondaryColor: Color) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // With 200 dp of height, this band gets 140 dp and the next gets 60 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(7f)
                .background(primaryColor)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(3f)
                .background(secondaryColor)
        )
    }
}

@Composable
fun getConvertedFundsWidgetVM(fundsVm: FundsWidgetState): ApeDataGridVm {
    // Grid rows keep the order of fundsVm.fundsList; an empty list gives an empty grid.
    val gridVmList = fundsVm.fundsList.map {
        // Each item's color token is turned into a Color, while title and subTitle are copied
        // unchanged.
        ApeDataGridItemVm(
                    title = it.title,
                    subTitle = it.subTitle,
                    subTitleColor = colorToken(it.subTitleColor)
                )
        }
    return ApeDataGridVm(
        apeDataGridItemVms = gridVmList
    )
}

@Composable
fun getConvertedProfitLossVM(profitLossVm : ProfitLossVm,
        fundsVm: FundsWidgetState): ApeDataGridScreenVm {
    val graphId = ""
    val header =profitLossVm.header
    val titleText = profitLossVm.primaryTitle.title
    // The mapped style keeps every setting except color, which copy replaces with the resolved
    // texColor token.
    val titleStyle = mapTextStyle(profitLossVm.primaryTitle.textStyle)
        .copy(color = colorToken(profitLossVm.primaryTitle.texColor))
    val subHeaderText = profitLossVm.secondaryTitle.title
    val subHeaderStyle = mapTextStyle(profitLossVm.secondaryTitle.textStyle)
        .copy(color = colorToken(profitLossVm.secondaryTitle.texColor))
    val socialProofText = profitLossVm.subTitle.key
    val socialProofStyle = mapTextStyle(profitLossVm.subTitle.keyTextStyle)
        .copy(color = colorToken(profitLossVm.subTitle.keyTextColor))
    // Both the social-proof line and the footer note come from subTitle: the former from its key,
    // this one from its value, each with its own style and color.
    val footerNoteText =profitLossVm.subTitle.value
    val footerNoteStyle = mapTextStyle(profitLossVm.subTitle.valueTextStyle)
        .copy(color = colorToken(profitLossVm.subTitle.valueTextColor))

    // The funds grid does not depend on profitLossVm, so the title fields and the table come from
    // separate inputs.
    val tableModel = getConvertedFundsWidgetVM(fundsVm)

    // The subTitle key becomes primarySubTitle and its value becomes secondarySubTitle, while the
    // header is passed through unchanged.
    return ApeDataGridScreenVm(
        topic = graphId,
        header = header,
        primaryTitle = StyledText(titleText,titleStyle),
        secondaryTitle = StyledText(subHeaderText,subHeaderStyle),
        primarySubTitle = StyledText(socialProofText,socialProofStyle),
        secondarySubTitle = StyledText(footerNoteText,footerNoteStyle),
        apeDataGridVm = tableModel
    )
}
