/*
 * Shows a VPA collect instrument in the generic instrument row, supplying its own icon as the icon
 * slot and passing selection, limit and details through.
 */
package collect

import addmoney.ui.InstrumentIconView
import androidx.compose.runtime.Composable
import instrument.ui.GenericInstrumentView
import payment.instrument.VpaCollectInstrument

@Composable
internal fun CollectInstrumentView(
    instrument: VpaCollectInstrument,
    selected: Boolean,
    limit: Long? = null, details: Pair<Boolean, String>, onSelect: ((Boolean) -> Unit),
){
    GenericInstrumentView(instrument,selected,limit,details,{
        InstrumentIconView(instrument)
    },onSelect)
}
