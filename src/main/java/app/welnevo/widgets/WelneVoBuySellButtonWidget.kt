package app.welnevo.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.orderform.TransactionType
import app.resources4.StringIds
import app.theme.ApeTheme
import ape.buttons.ButtonStateHolder
import ape.buttons.split.AldaNorSplitCombined
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import java.util.Locale

@Composable
fun WelneVoBuySellButtonWidget(
    modifier: Modifier = Modifier,
    onBuySellButtonClick: (transactionType: TransactionType) -> Unit,
    welneVoViewModel: WelneVoViewModel
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        elevation = ApeTheme.spacing.regular
    ) {
        // The first (start) button sends BUY and the second (end) button sends SELL. Keep the
        // labels and callbacks in matching order.
        AldaNorSplitCombined(
            modifier = Modifier.padding(
                horizontal = ApeTheme.spacing.regular,
                vertical = ApeTheme.spacing.small
            ),
            firstButtonState = ButtonStateHolder(
                visible = true,
                enabled = false
            ),
            secondButtonState = ButtonStateHolder(
                visible = true,
                enabled = false
            ),
            firstButtonText = stringResource(id = StringIds.buyLabel).uppercase(Locale.ROOT),
            firstButtonIcon = null,
            secondButtonText = stringResource(id = StringIds.sellLabel).uppercase(Locale.ROOT),
            secondButtonIcon = null,
            startButtonCallback = {
                welneVoViewModel.onBuySellButtonClicked()
                onBuySellButtonClick.invoke(TransactionType.BUY)
            },
            endButtonCallback = {
                welneVoViewModel.onBuySellButtonClicked()
                onBuySellButtonClick.invoke(TransactionType.SELL)
            }
        )
    }
}
