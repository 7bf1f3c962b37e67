/*
 * Shows a screen where the user picks a payment instrument for a funds account: a centred title
 * and subtitle sit above a vertically scrolling list of instrument sections. The account id is
 * passed into the view model first. The same view model, the instrument rules and the selection
 * callback are then handed to InstrumentSections, which draws the list and reports a picked
 * PaymentInstrument plus a Boolean through the callback. By default the view model comes from
 * Hilt's hiltViewModel(), but a caller can pass one in instead.
 */
package app.fundsin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel
import instrument.ui.InstrumentSections
import payment.instrument.PaymentInstrument
import app.banking.InstrumentRule

/**
 * Displays available payment instruments allowing the user to pick one.
 */
@Composable
fun InstrumentSelectionScreen(
    fundsAccountId: Long,
    instrumentGroup: List<InstrumentRule>,
    model: InstrumentSelectionViewModel = hiltViewModel(),
    onInstrumentSelect: (PaymentInstrument, Boolean) -> Unit
) {
    // Keying the effect on fundsAccountId makes it run on first composition and again only when
    // the id changes, not on every recomposition, so the view model is told about each account
    // once.
    LaunchedEffect(fundsAccountId) {
        model.updateFundsAccountId(fundsAccountId)
    }

    val colors = ApeTheme.colors
    val spacing = ApeTheme.spacing
    val typography = ApeTheme.typography
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header title
        ApeText(
            text = stringResource(ResourceIdTable.instrumentSelectionTitle),
            modifier = Modifier
                .padding(top = spacing.contentPadding)
                .align(Alignment.CenterHorizontally),
            style = typography.title.copy(color = colors.titleText)
        )

        // Subtitle text
        ApeText(
            text = stringResource(ResourceIdTable.instrumentSelectionSubtitle),
            modifier = Modifier
                .padding(top = spacing.cornerRadius, bottom = spacing.sectionGap)
                .align(Alignment.CenterHorizontally),
            style = typography.subtitle.copy(color = colors.subtitleText)
        )

        // Scrollable list of instrument sections
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // Only this inner column scrolls, so the title and subtitle above it stay in place
            // while the sections move.
            InstrumentSections(
                modifier = Modifier.padding(top = spacing.sectionGap),
                instrumentGroupList = instrumentGroup,
                viewModel = model,
                onSelect = onInstrumentSelect
            )
        }
    }
}
