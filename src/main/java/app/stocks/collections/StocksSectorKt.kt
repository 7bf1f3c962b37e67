/*
 * Declares the sectors composable, which takes items of any type and a click callback.
 */
package app.stocks.collections

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableList

@Composable
fun StockSectors(
    data: ImmutableList<Any>,
    onSectorClicked: (Any) -> Unit,
) {
}
