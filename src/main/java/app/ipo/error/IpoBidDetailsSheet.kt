package app.ipo.error

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ape.text.ApeText
import app.theme.ApeTheme
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsBottomSheetViewModel
import ipo.bids.ui.IpoBidDetailsBottomSheetBidsWidget
import ipo.bids.ui.IpoBidDetailsBottomSheetTableItemWidget

/**
 * The bid details sheet of the apply flow: each bid's price and lots, then the amount payable.
 * Draws nothing until the bids, the amount and the issue are known.
 */
@Composable
fun IpoBidDetailsSheet(model: IpoBidDetailsBottomSheetViewModel = hiltViewModel()) {
    val details by model.bidDetailsFlow.collectAsStateWithLifecycle()
    val list = details ?: return
    Column(modifier = Modifier.padding(ApeTheme.spacing.medium)) {
        ApeText(text = list.header, style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary))
        IpoBidDetailsBottomSheetBidsWidget(bidsVM = list.bids, modifier = Modifier, logBidDetailsCtaClicked = {})
        IpoBidDetailsBottomSheetTableItemWidget(key = list.footer.title, value = list.footer.amount)
    }
}
