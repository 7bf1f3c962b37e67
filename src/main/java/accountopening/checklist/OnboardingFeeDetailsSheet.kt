/*
 * Renders a sheet from a view model: an image, a centred title and subtitle, and two full-width
 * buttons that call the model's retry and cancel handlers. When the sheet is first composed it
 * calls loadPaymentError, and nothing is drawn until the state flow holds a non-null model. A
 * second flow, errorState, holds a navigation route. When that route becomes non-null, the sheet
 * calls onBackPressed and then navigates to it.
 */
package accountopening.checklist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ape.button.AldaNorFWPrimaryLarge
import app.ui.buttons.fullWidthSecondaryLarge
import ape.buttons.ButtonStyle
import ape.image.ApeImage
import ape.text.ApeText
import app.theme.ApeTheme
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel
import fees.sheet.FeeDetailsSheetModel

@Composable
fun OnboardingFeeDetailsSheet(
    navController: NavController,
    model: OnboardingFeeDetailsViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {

    // Keyed on Unit, so the load runs once when the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.loadPaymentError()
    }

    // Each new value emitted by either flow triggers a recomposition of this function.
    val state by model.state.collectAsState()
    val errorState by model.errorState.collectAsState()

    Box {
        // Copying the delegated value into a local lets the null check smart-cast it, which a
        // delegated property does not allow.
        val feeData = state
        if (feeData != null) {
            FeeDetailsView(
                model = feeData,
                onRetryClick = { model.onRetryClicked() },
                onCancelClick = { model.onCancelClicked() }
            )
        }
    }

    // A route in the error state closes the sheet and opens that destination.
    LaunchedEffect(errorState) {
        // Copied to a local for the same smart-cast reason as the fee data above.
        val error = errorState
        // The effect restarts only when errorState changes, so the same route held unchanged does
        // not navigate a second time.
        if (error != null) {
            onBackPressed()
            navController.navigate(error)
        }
    }
}

/**
 * Stateless layout, with the retry and cancel actions passed in as callbacks.
 */
@Composable
private fun FeeDetailsView(
    model: FeeDetailsSheetModel,
    onRetryClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(
            start = ApeTheme.spacing.medium,
            top = ApeTheme.spacing.large,
            end = ApeTheme.spacing.medium,
            bottom = ApeTheme.spacing.medium
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        ApeImage(
            painter = painterResource(model.image),
            contentDescription = null,
            modifier = Modifier.height(ApeTheme.spacing.extraLarge)
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.large))
        ApeText(
            text = model.uiData.title,
            style = ApeTheme.typography.heading.copy(
                color = ApeTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
        ApeText(
            text = model.uiData.subTitle,
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.large))
        // primaryCta must be non-null here, because the !! throws a NullPointerException
        // otherwise.
        AldaNorFWPrimaryLarge(
            text = model.uiData.primaryCta!!.uppercase(),
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = { onRetryClick() }
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        // secondaryCta has the same non-null requirement as primaryCta.
        fullWidthSecondaryLarge(
            text = model.uiData.secondaryCta!!.uppercase(),
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = { onCancelClick() }
        )
        // Adds space below the last button on top of the column's bottom padding.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
    }
}
