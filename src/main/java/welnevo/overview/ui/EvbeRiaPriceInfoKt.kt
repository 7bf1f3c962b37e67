/*
 * Builds the price section of an instrument overview. priceInfoWidget first picks which quote rows
 * to show based on the instrument type. It passes those rows to priceInfoContent, which draws them
 * as a label/value grid with no title. It then adds a spacer and a range slider built from the
 * quote's low, high and bid values. priceInfoContent can also draw a header with an info button
 * when it gets a non-empty title. filterByCodes narrows the quote rows by their label text.
 */
package welnevo.overview.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material.ModalBottomSheetState
import app.instruments.InstrumentType
import app.analyst.QuoteData
import app.layout2.WelneVoBasicInfo
import app.resources4.StringIds
import app.theme.ApeTheme
import ape.datagrid.ApeDataGridItemVm
import ape.datagrid.ApeDataGridVm
import ape.datagrid.ApeDataGridWidgetFlow
import app.money.ShareInfoTopic
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import welnevo.WelneVoSection
import welnevo.fundamentals.ui.ScriptInfoButton
import welnevo.fundamentals.ui.WelneVoFundamentalTitleWidget
import ema.EmaRowData

/**
 * All displayed values come from quoteDataVm. The basic info is read only for its instrument type,
 * and the view model and sheet state are passed straight through to the content.
 */
@Composable
fun priceInfoWidget(
    quoteDataVm: QuoteData,
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    welneVoViewModel: WelneVoViewModel,
    state: ModalBottomSheetState
) {
    // Types other than INDEX and ETF, including whatever fromCode returns for an unrecognised
    // code, fall to the else branch and show every row.
    val data = when (InstrumentType.fromCode(evbeRiaBasicInfoVM.instrumentType)) {
        // Rows are matched against resolved string resources, so an index shows only rows whose
        // label equals one of these two localized titles; if none match, the grid is empty.
        InstrumentType.INDEX -> quoteDataVm.filterByCodes(
            listOf(
                stringResource(StringIds.keyStatTitleFirst),
                stringResource(StringIds.keyStatTitleSecond)
            )
        )

        // ETF adds a third title to the same filter. Rows keep the order of quoteDataVm.list, not
        // the order of this list.
        InstrumentType.ETF -> quoteDataVm.filterByCodes(
            listOf(
                stringResource(StringIds.keyStatTitleFirst),
                stringResource(StringIds.keyStatTitleSecond),
                stringResource(StringIds.keyStatTitleEtf)
            )
        )

        else -> quoteDataVm.list
    }

    // No title is passed, so priceInfoContent draws only the grid, without the header row or info
    // button.
    priceInfoContent(
        data = data,
        extra = null,
        welneVoViewModel = welneVoViewModel,
        state = state,
        onLoad = {}
    )
    Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
    // The slider uses lowClose as its left end, highOpen as its right end and bid as the marker
    // position.
    priceSliderWidget(
        low = quoteDataVm.lowClose,
        high = quoteDataVm.highOpen,
        current = quoteDataVm.bid,
        minText = stringResource(StringIds.sliderMinLabel),
        maxText = stringResource(StringIds.sliderMaxLabel)
    )
    // Read without using the result
    ApeTheme.typography.caption
}

/**
 * Lays out an optional header, then one grid cell per row. extra, onInfoClick, title, the view
 * model and the sheet state are only handed on to ScriptInfoButton.
 */
@Composable
fun priceInfoContent(
    data: List<EmaRowData>,
    title: String? = null,
    extra: @Composable (() -> Unit)?,
    onInfoClick: ((String) -> Unit)? = null,
    welneVoViewModel: WelneVoViewModel,
    state: ModalBottomSheetState,
    onLoad: (suspend () -> Unit)? = {},
    shareInfo: ShareInfoTopic? = null
) {
    Column {
        // Null and empty titles both skip the header, so a caller can leave the title out to show
        // the grid alone.
        if (!title.isNullOrEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                /***********
                 * Title
                 */
                WelneVoFundamentalTitleWidget(
                    text = title,
                    modifier = Modifier.padding(
                        start = ApeTheme.spacing.medium,
                        top = ApeTheme.spacing.medium,
                        bottom = ApeTheme.spacing.medium
                    )
                )

                /**
                 * Info icon
                 */
                ScriptInfoButton(
                    shareInfo = shareInfo ?: ShareInfoTopic.DEFAULT,
                    section = WelneVoSection.KEY_STATS,
                    modifier = Modifier,
                    extra = extra,
                    onInfoClick = onInfoClick,
                    title = title,
                    welneVoViewModel = welneVoViewModel,
                    state = state
                )
            }
        }

        // A new grid model is built from data on each recomposition; an empty list gives a grid
        // with no items.
        ApeDataGridWidgetFlow(
            apeDataGridVm = ApeDataGridVm(apeDataGridItemVms = data.map {
                // Each row's label becomes the cell title and its value the subtitle, drawn in the
                // primary text colour.
                ApeDataGridItemVm(
                    title = it.label,
                    subTitle = it.value, subTitleColor = ApeTheme.colors.textPrimary
                )
            })
        )
    }
}

/**
 * Keeps every row whose label is in codes, duplicates included, in the receiver's original order,
 * using an exact case-sensitive string match.
 */
private fun QuoteData.filterByCodes(codes: List<String>): List<EmaRowData> {
    return this.list.filter { r -> r.label in codes }
}
