/*
 * Draws one bank account instrument through the generic instrument view, with the account's own
 * icon. Selection, limit and disabled state pass straight through, and taps go to the caller's
 * onSelect.
 */
package app.ui.netbanking

import androidx.compose.runtime.Composable
import addmoney.ui.InstrumentIconView
import instrument.ui.GenericInstrumentView
import payment.instrument.BankAccountInstrument

@Composable
internal fun renderInstrumentView(
    instrument: BankAccountInstrument,
    selected: Boolean,
    limit: Long? = null,
    details: Pair<Boolean, String>,
    onSelect: (Boolean) -> Unit
) {
    // The details pair becomes disabledState unchanged, and limit stays null unless a caller
    // supplies one.
    GenericInstrumentView(
        instrument = instrument,
        isSelected = selected,
        limit = limit,
        disabledState = details,
        iconBlock = { InstrumentIconView(instrument) },
        onSelect = onSelect
    )
}
