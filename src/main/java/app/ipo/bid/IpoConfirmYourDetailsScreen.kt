/*
 * Shows the confirmation step of an IPO bid. It displays the UPI ID and account name from the view
 * model and offers a proceed action that logs the click and submits the bid, plus a change action
 * that logs the click and navigates back. Loading, error and proceed state come from view-model
 * flows collected as Compose state. Error events appear as a snackbar, and a true proceed event
 * shows a dialog whose dismissal calls emitProceed. Navigation is handled separately, by
 * HandleNavigation reading a flow of route pairs.
 */
package app.ipo.bid

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ape.button.AldaNorFWPrimaryLarge
import app.ipo.details.ResIds
import app.killswitch.ui.SnackBar
import app.theme.ApeTheme
import app.ui.buttons.fullWidthSecondaryLarge
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.dialogs.singleActionDialog
import ape.text.ApeText
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel

@Composable
fun IpoConfirmYourDetailsScreen(navHostController: NavHostController) {
    val viewModel: IpoConfirmYourDetailsViewModel = hiltViewModel()
    // Keyed on Unit, so the view is logged once when the screen enters composition and not again
    // on recomposition.
    LaunchedEffect(Unit) { viewModel.logCtaView() }

    val name by viewModel.nameFlow.collectAsStateWithLifecycle()
    val upiId by viewModel.upiIdFlow.collectAsStateWithLifecycle()
    val loading by viewModel.loadingFlow.collectAsStateWithLifecycle()
    // The initial values null and false mean no snackbar and no dialog are shown until these flows
    // emit.
    val errorMessage by viewModel.errorEventFlow.collectAsStateWithLifecycle(null)
    val proceed by viewModel.proceedEventFlow.collectAsStateWithLifecycle(false)

    Column(
        modifier = Modifier.padding(ApeTheme.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ApeText(
            stringResource(id = ResIds.confirm_details_title),
            style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary),
        )

        Spacer(Modifier.height(ApeTheme.spacing.medium))

        ApeText(
            stringResource(id = ResIds.confirm_details_subtitle),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary),
        )

        TitleSubtitleWidget(stringResource(ResIds.upi_id_label), upiId, "IPO_CONFIRM_YOUR_DETAILS_UPI_ID")
        TitleSubtitleWidget(stringResource(ResIds.account_name_label), name, "IPO_CONFIRM_YOUR_DETAILS_ACCOUNT_NAME")

        Spacer(Modifier.height(ApeTheme.spacing.large))

        // Both actions log their CTA name first and then act, either submitting the bid or popping
        // back to the previous screen.
        ButtonsWidget(
            loading = loading,
            onProceed = { viewModel.logCtaClick("proceedToPay"); viewModel.submitBid() },
            onChangeUpi = { viewModel.logCtaClick("changeUpiId"); navHostController.navigateUp() }
        )


        // The error event is destructured as a pair whose first part is the snackbar type and
        // whose second part is the message.
        errorMessage?.let { (type, message) ->
            SnackBar(message = message, snackBarType = type, resetState = {})
        }

        Spacer(Modifier.height(ApeTheme.spacing.large))
    }

    HandleNavigation(viewModel, navHostController)

    // The dialog stays composed while the latest proceed value is true. Both the primary action
    // and a dismiss request call emitProceed.
    ShowDuplicateApplicationDialog(show = proceed == true) { viewModel.emitProceed() }
}

@Composable
private fun ButtonsWidget(
    loading: Boolean,
    onProceed: () -> Unit,
    onChangeUpi: () -> Unit
) {
    // The button's state is built from a constant true and the current loading flag.
    AldaNorFWPrimaryLarge(
        modifier = Modifier.semantics { testTag = "IPO_PROCEED_TO_PAY_BUTTON" },
        state = ButtonStateHolder(true, loading),
        text = stringResource(id = ResIds.proceed_to_pay),
        buttonStyle = ButtonStyle.BRAND_PRIMARY,
        onClick = onProceed
    )

    Spacer(Modifier.height(ApeTheme.spacing.large))

    fullWidthSecondaryLarge(
        modifier = Modifier.semantics { testTag = "IPO_CONFIRM_YOUR_DETAILS_CHANGE_UPI_ID" },
        text = stringResource(id = ResIds.change_upi_id),
        buttonStyle = ButtonStyle.BRAND_PRIMARY,
        onClick = onChangeUpi
    )
}

@Composable
private fun ShowDuplicateApplicationDialog(show: Boolean, onDismiss: () -> Unit) {
    // When show is false nothing is composed, so the dialog disappears as soon as the proceed
    // value changes.
    if (show) {
        singleActionDialog(
            primaryActionClick = { onDismiss() },
            title = stringResource(id = ResIds.duplicate_application_title),
            body = stringResource(id = ResIds.duplicate_application_description),
            primaryText = stringResource(id = ResIds.duplicate_application_action),
            onDismissRequest = onDismiss
        )
    }
}

// Navigates once a non-empty route is emitted, popping the back stack up to the paired route.
@Composable
private fun HandleNavigation(viewModel: IpoConfirmYourDetailsViewModel, navController: NavHostController) {
    // The pair holds the destination route first and the route to pop back to second. It starts as
    // two empty strings, so the effect does nothing on first composition.
    val navigationEvent = viewModel.errorFlow.collectAsState("" to "")
    val route = navigationEvent.value.first
    val baseRoute = navigationEvent.value.second
    // Keyed on route, so the effect reruns only when the destination changes. For example,
    // emitting ("a", "b") calls clearError and then navigates to a, popping entries above b while
    // keeping b, since popUpTo is not inclusive by default.
    LaunchedEffect(route) {
        if (route.isNotEmpty()) {
            viewModel.clearError()
            navController.navigate(route) {
                popUpTo(baseRoute)
            }
        }
    }
}

@Composable
private fun TitleSubtitleWidget(title: String, value: String, testTag: String) {
    // The fixed 76dp height with centred arrangement gives every label and value row the same
    // height.
    Column(
        modifier = Modifier.height(76.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        ApeText(
            title,
            style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textTertiary),
        )

        Spacer(Modifier.height(ApeTheme.spacing.medium))

        ApeText(
            value,
            modifier = Modifier.semantics(mergeDescendants = false) {
                this.testTag = testTag
            },
            style = ApeTheme.typography.value.copy(color = ApeTheme.colors.textPrimary),
        )
    }
}
