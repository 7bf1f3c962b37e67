/*
 * Renders an elevated, full-width bar with a split pair of primary buttons labelled buy and sell.
 * Each tap first calls onBuySellClicked on the view model and then passes BUY or SELL to the
 * caller's callback, so the view model is told before the caller acts.
 */
package app.welnevo.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.orderform.TransactionType
import app.resources4.R
import app.theme.ApeTheme
import ape.buttons.ButtonStateHolder
import ape.buttons.split.AldaNorSplitCombinedLarge as AldaNorSplitCombined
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
        AldaNorSplitCombined(
            modifier = Modifier.padding(
                horizontal = ApeTheme.spacing.regular,
                vertical = ApeTheme.spacing.small
            ),
            leftState = ButtonStateHolder(isPrimary = true),
            rightState = ButtonStateHolder(isPrimary = true),
            textLeft = stringResource(id = R.string.buy).uppercase(Locale.ROOT),
            textRight = stringResource(id = R.string.sell).uppercase(Locale.ROOT),
            onClickLeft = {
                welneVoViewModel.onBuySellClicked()
                onBuySellButtonClick.invoke(TransactionType.BUY)
            },
            onClickRight = {
                welneVoViewModel.onBuySellClicked()
                onBuySellButtonClick.invoke(TransactionType.SELL)
            }
        )
    }
}
