package app.deposit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ape.buttons.ButtonStyle
import ape.text.ApeText
import app.ape.button.AldaNorFWPrimaryRegular
import app.payments.TransactionState
import app.resources3.R
import app.theme.ApeTheme
import app.transaction.display.TransactionFormatter
import com.valdano.veldevia.payments.transaction.details.viewmodel.TransactionDetailsViewModel

/**
 * The details of one deposit once its status is known: status texts, amount, how it was paid and
 * its references. A failed payment offers a retry (when allowed) that opens [retryRoute]; every
 * other state offers Done, which goes back. Each button reports the state's CTA to the view model.
 */
@Composable
fun DepositDetailsContent(
    navHostController: NavHostController,
    details: TransactionState,
    viewModel: TransactionDetailsViewModel,
    allowRetry: Boolean,
    retryRoute: String,
) {
    val title by viewModel.titleFlow.collectAsState()
    val message by viewModel.messageFlow.collectAsState()
    val amount by viewModel.amountFlow.collectAsState()
    val paidVia by viewModel.subtitleFlow.collectAsState()
    val utr by viewModel.headingFlow.collectAsState()
    val transactionId by viewModel.transactionIdFlow.collectAsState()
    val textStyle = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textSecondary)

    Column(
        modifier = Modifier.fillMaxSize().padding(ApeTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ApeText(
            text = TransactionFormatter.formatRupee(amount, true),
            style = ApeTheme.typography.titleLarge.copy(color = ApeTheme.colors.textPrimary),
        )
        listOf(message, title, paidVia, utr, transactionId).filter { it.isNotEmpty() }.forEach {
            ApeText(text = it, modifier = Modifier.padding(top = ApeTheme.spacing.small), style = textStyle)
        }
        val retry = details == TransactionState.ERRORED && allowRetry
        AldaNorFWPrimaryRegular(
            modifier = Modifier.padding(top = ApeTheme.spacing.large),
            text = stringResource(if (retry) R.string.deposit_details_retry else R.string.deposit_details_done),
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = {
                when (details) {
                    TransactionState.COMPLETED -> viewModel.onCompleted()
                    TransactionState.ERRORED -> viewModel.onErrored()
                    else -> viewModel.onPending()
                }
                if (retry) {
                    navHostController.popBackStack()
                    navHostController.navigate(retryRoute)
                } else {
                    navHostController.navigateUp()
                }
            },
        )
    }
}
