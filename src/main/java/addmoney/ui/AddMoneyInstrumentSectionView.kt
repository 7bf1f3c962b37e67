/*
 * Draws a rounded, bordered card for picking the payment instrument, holding no state of its own
 * so that everything comes from the parameters. The card shows either the chosen instrument's
 * details or a "no instrument selected" row, and both forward taps to the same
 * onInstrumentChangeClicked callback. Below that it can show a divider with caller-supplied
 * message content, then a disabled notice built from header. A Box lets an amount tag sit on top
 * of the card.
 */
package addmoney.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.ApeTheme
import app.transaction.display.PaymentLabels
import app.fundsin.ui.AmountTagView
import instrument.ui.InstrumentDisabledView
import payments.ui.InstrumentDetailsView
import payment.instrument.PaymentInstrument
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter as iconColorFilter
import fundsin.R

@Composable
fun AddMoneyInstrumentSectionView(
    modifier: Modifier,
    header: String? = null,
    selectedInstrument: PaymentInstrument?,
    selectedAmount: Long? = null,
    message: (@Composable (PaymentInstrument) -> Unit)? = null,
    onInstrumentChangeClicked: () -> Unit,
) {
    // Box stacks its children, so the amount tag drawn after the Column lands on top of the card
    // rather than below it.
    Box {
        // The caller's modifier is chained into both this Column and the amount tag, so any size
        // or padding it carries applies to both.
        Column(
            modifier = modifier.then(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius))
                    .background(ApeTheme.colors.cardBackground)
                    .border(
                        BorderStroke(ApeTheme.spacing.borderWidth, ApeTheme.colors.border),
                        RoundedCornerShape(ApeTheme.spacing.cornerRadius)
                    )
            )
        ) {
            // Exactly one of the two rows is shown, and both receive the same change callback, so
            // tapping either opens instrument selection.
            if (selectedInstrument != null) {
                SelectedInstrumentView(selectedInstrument, onInstrumentChangeClicked)
            } else {
                NoInstrumentSelectedView(onInstrumentChangeClicked)
            }
            // The divider depends only on message being present, while the message content also
            // needs a non-null instrument; with a message but no instrument, only the divider
            // appears.
            message?.let {
                Divider(color = ApeTheme.colors.border, thickness = ApeTheme.spacing.borderWidth)
                if (selectedInstrument != null) {
                    it(selectedInstrument)
                }
            }
            // Both null and "" skip the notice, and when it is shown it always sits last in the
            // card.
            if (!header.isNullOrEmpty()) {
                InstrumentDisabledView(message = header)
            }
        }
        // The amount tag is drawn over the top-start corner of the card
        if (selectedAmount != null && selectedAmount > 0) {
            // A null, zero or negative amount hides the tag, and the tag is always drawn as
            // selected.
            AmountTagView(
                modifier = modifier.then(
                    Modifier.align(Alignment.TopStart).padding(start = ApeTheme.spacing.contentPadding)
                ),
                amount = selectedAmount,
                selected = true
            )
        }
    }
}

/**
 * Placing clickable before padding makes the padded area part of the touch target.
 */
@Composable
private fun NoInstrumentSelectedView(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable { onClick() }
            .padding(ApeTheme.spacing.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take the spare width, which pushes the icon to the end edge.
        Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.textPadding).weight(1f)) {
            ApeText(
                stringResource(R.string.no_instrument_selected),
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
            )
        }
        ApeImage(
            painter = painterResource(R.drawable.ic_select_instrument),
            contentDescription = "selection",
            modifier = Modifier.size(ApeTheme.spacing.iconSize),
            colorFilter = iconColorFilter()
        )
    }
}

/**
 * InstrumentDetailsView does the layout and the click handling; the two PaymentLabels helpers take
 * their context and instrument arguments in opposite orders.
 */
@Composable
private fun SelectedInstrumentView(instrument: PaymentInstrument, onClick: () -> Unit) {
    InstrumentDetailsView(
        modifier = Modifier,
        iconView = { InstrumentIconView(instrument) },
        instrumentTitle = PaymentLabels.getInstrumentTitle(LocalContext.current, instrument),
        instrumentType = PaymentLabels.getInstrumentSubtitle(instrument, LocalContext.current),
        onClick = onClick)
}
