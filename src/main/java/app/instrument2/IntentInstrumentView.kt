/*
 * Renders a UPI app instrument by delegating to GenericInstrumentView with the instrument's own
 * icon. The details pair is passed as the disabled state, and selection changes go to onSelect.
 */
package app.instrument2

import addmoney.ui.InstrumentIconView
import androidx.compose.runtime.Composable
import instrument.ui.GenericInstrumentView
import payment.instrument.UpiAppInstrument

@Composable
fun IntentInstrumentView(
    instrument: UpiAppInstrument,
    selected: Boolean,
    limit: Long? = null,
    details: Pair<Boolean, String>,
    onSelect: (Boolean) -> Unit
) {
    GenericInstrumentView(
        instrument = instrument,
        isSelected = selected,
        limit = limit,
        disabledState = details,
        onSelect = onSelect,
        iconBlock = { InstrumentIconView(instrument) }
    )
}
