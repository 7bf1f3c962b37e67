/*
 * Shows a countdown screen while a payment collect request waits for approval. On entry it asks
 * CollectTimerViewModel to start collecting for the given instrument and transaction. It then
 * renders three of the model's flows: the timer text, a status message and the transaction result.
 * Once the result is non-null, the caller gets the transaction id and status through
 * onPollingCompletedCallback, and back taps go to onBackPress. The layout stacks a back row, the
 * instrument icon with the countdown and instrument info, a weighted approval-message area, and a
 * footer.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel
import ape.icon.ApeIcon
import androidx.compose.foundation.Image
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument
import addmoney.ui.InstrumentInfoView
import app.banking.BankAccount
import resources.R
import ape.text.ApeText
import app.theme.ApeTheme
import app.payments.TransactionState

/**
 * Stateless helper that pairs a fixed approval title with the caller's status text below it.
 */
@Composable
private fun ApprovePaymentView(modifier: Modifier, text: String) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ApeText(
            text = stringResource(R.string.approve_payment_title),
            style = ApeTheme.typography.titleLarge.copy(color = ApeTheme.colors.textPrimary)
        )

        ApeText(
            text = text,
            modifier = Modifier.padding(top = ApeTheme.spacing.medium),
            style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textSecondary)
        )
    }
}

@Composable
fun CollectTimerScreen(
    instrument: PaymentInstrument,
    transactionId: String,
    startTimeMillis: Long?,
    accountDetails: List<BankAccount>,
    onPollingCompletedCallback: (transactionId: String, status: TransactionState) -> Unit,
    onBackPress: () -> Unit,
    model: CollectTimerViewModel = hiltViewModel() // Dependency injected
) {
    // Start collection when the screen first appears
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition never restarts collection; it runs again only if the
        // screen leaves and re-enters composition.
        model.startCollecting(instrument, null, transactionId, startTimeMillis)
    }

    // Each emission of the timer flow recomposes the screen, which refreshes both timer-formatted
    // texts and the image descriptions.
    val timerText by model.timerTextFlow.collectAsState()

    // Collect transaction result from ViewModel
    val transactionResult by model.transactionStatusFlow.collectAsState()
    transactionResult?.let {
        // This effect enters composition when the result first turns non-null, and its Unit key
        // keeps it from running again. A later, different non-null status is therefore not
        // reported. If the result drops back to null and then becomes non-null, the effect
        // re-enters and the callback fires again with the new status.
        LaunchedEffect(Unit) {
            onPollingCompletedCallback(transactionId, it)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // clickable is applied before padding, so the whole padded area around the icon
            // responds to the tap.
            ApeIcon(
                modifier = Modifier
                    .clickable { onBackPress() }
                    .padding(ApeTheme.spacing.large),
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                tint = ApeTheme.colors.iconPrimary
            )
        }
        Column(
            modifier = Modifier
                .padding(top = 56.dp)
                .padding(horizontal = ApeTheme.spacing.extraLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes before size and clip, so the bottom gap stays outside the 56dp circle
            // and only the image itself is clipped.
            val imageModifier = Modifier
                .padding(bottom = ApeTheme.spacing.extraLarge)
                .size(56.dp)
                .clip(CircleShape)
            if (instrument is UpiAppInstrument) {
                // The app's Drawable is rasterized with toBitmap and wrapped as an ImageBitmap,
                // because Image cannot draw a Drawable directly.
                val drawable = instrument.selectedApp?.app?.icon
                Image(
                    bitmap = drawable!!.toBitmap().asImageBitmap(),
                    contentDescription = timerText,
                    modifier = imageModifier
                )
            } else {
                // Instruments other than a UPI app share one generic icon.
                Image(
                    painter = painterResource(R.drawable.ic_payment_instrument),
                    contentDescription = timerText,
                    modifier = imageModifier
                )
            }
            ApeText(
                modifier = Modifier.padding(top = ApeTheme.spacing.large),
                text = stringResource(R.string.collect_timer_countdown, timerText),
                style = ApeTheme.typography.titleMedium.copy(
                    color = ApeTheme.colors.textSecondary,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )
            )

            ApeText(
                modifier = Modifier
                    .padding(top = ApeTheme.spacing.small)
                    .padding(horizontal = 64.dp),
                text = stringResource(R.string.collect_timer_description, timerText),
                style = ApeTheme.typography.titleLarge.copy(
                    color = ApeTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )

            // Instrument-specific info
            Box(
                modifier = Modifier.padding(top = ApeTheme.spacing.extraLarge)
            ) {
                // The instrument and account list are passed through unchanged, and that view
                // decides what each instrument shows.
                InstrumentInfoView(instrument, accountDetails)
            }
        }

        // Collected here rather than at the top, so only this part of the tree reads the status
        // message.
        val approvalText by model.statusMessageFlow.collectAsState()
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            ApprovePaymentView(modifier = Modifier, text = approvalText)
        }

        // As the last child after the weighted box, the footer stays pinned to the bottom.
        // Background is applied before padding, so the colour also fills the padded area.
        ApeText(
            modifier = Modifier
                .background(ApeTheme.colors.backgroundSecondary)
                .padding(ApeTheme.spacing.small)
                .fillMaxWidth(),
            text = stringResource(R.string.collect_timer_footer),
            style = ApeTheme.typography.labelLarge.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        )
    }
}
