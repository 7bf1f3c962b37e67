/*
 * Shows an alert row for a cutoff message taken from the view model's cutoff message flow, and
 * draws it only while that message is non-empty. The public composable asks the model to refresh
 * the cutoff once, collects the message as state, and passes a stateless UI composable the
 * message, the cutoff text and two callbacks. Tapping the list entry navigates to the FAQ route
 * for the funds-in blackout category. Tapping the close icon calls the model's dismissCutoff.
 */
package mivario.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.MivaRioViewModel
import app.theme.stock.StockSurface as ThemedSurface
import ape.image.ApeImage as AppImage
import app.navigation.route.Route
import resources.R
import selection.SelectionList
import app.theme.ApeTheme
import analytics.AnalyticsTransactionType
import analytics.FundsCategory

@Composable
fun MivaRioAlert(
    navHostController: NavHostController,
    model: MivaRioViewModel = hiltViewModel(),
) {
    // Keying the effect on Unit runs refreshCutoff once when this composable enters composition,
    // not again on each recomposition.
    LaunchedEffect(Unit) {
        model.refreshCutoff()
    }
    val mivaRioState by model.cutoffMessageFlow.collectAsState()
    val message = mivaRioState
    // This value is read directly on each recomposition rather than collected from a flow, so it
    // is re-read only when something else, such as a new message, triggers recomposition.
    val cutoffText = model.getCutoffText()
    // While the collected message is empty, nothing is drawn, so the row appears or disappears as
    // the flow emits.
    if (mivaRioState.isNotEmpty()) {
        MivaRioAlertUI(
            message = message,
            cutoffText = cutoffText,
            onOpenFundsInBlackout = {
                navHostController.navigate(
                    Route.HelpRoute.FaqRoute.withCategory(
                        AnalyticsTransactionType.BLACKOUT.value, FundsCategory.FUNDS_IN.value
                    )
                )
            },
            onAlertDismissed = { model.dismissCutoff() },
        )
    }
}

@Composable
private fun MivaRioAlertUI(
    message: String,
    cutoffText: String,
    onOpenFundsInBlackout: () -> Unit,
    onAlertDismissed: () -> Unit,
) {
    val titleStyle = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
    val subtitleStyle = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textSecondary)
    Row(
        modifier = Modifier.background(ApeTheme.colors.surface),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the list fill the width left over once the close icon is measured.
        ThemedSurface(
            Modifier.weight(1f),
            color = ApeTheme.colors.surface,
            contentColor = ApeTheme.colors.onSurface,
        ) {
            // The list holds only the cutoff text, so selecting its single item opens the FAQ, and
            // the selected index is ignored.
            SelectionList(
                title = message,
                items = listOf(cutoffText),
                titleStyle = titleStyle,
                subtitleStyle = subtitleStyle,
                modifier = Modifier.padding(
                    start = ApeTheme.spacing.medium,
                    top = ApeTheme.spacing.small,
                    bottom = ApeTheme.spacing.small,
                ),
                onIndexSelected = { onOpenFundsInBlackout() },
            )
        }
        // Dismiss icon closing the alert
        AppImage(
            painterResource(R.drawable.ic_close),
            stringResource(R.string.close),
            Modifier
                .padding(ApeTheme.spacing.medium)
                .clickable { onAlertDismissed() },
        )
    }
}
