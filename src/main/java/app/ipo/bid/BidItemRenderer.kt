/*
 * Renders the entry at a given index of a bid-details list through itemWidget, passing the shared
 * view model, open callback and enabled flag, then calls l0_2.a with Modifier and the current
 * theme colors.
 */
package app.ipo.bid

import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsItemVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel
import app.theme.ApeTheme
import y.l0_2
import z.c_2

class BidItemRenderer(
    private val items: List<IpoBidDetailsItemVM?>,
    private val model: IpoBidViewModel,
    private val onOpen: (bidId: String, status: Int) -> Unit,
    private val enabled: Boolean
) {

    @Composable
    fun c_2.renderItem(index: Int) {
        // Direct indexing means an index outside items throws, and a null entry is passed through
        // to itemWidget unchanged.
        val item = items[index]
        itemWidget(item = item, model = model, index = index, onOpen = onOpen, enabled = enabled)

        l0_2.a(
            w_2.i(
                Modifier,
                ApeTheme.current.colors
            )
        )
    }
}
