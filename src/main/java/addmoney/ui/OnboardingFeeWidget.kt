/*
 * Shows the onboarding fee card for an account-opening payment: a plan image, the plan title and
 * the fee amount. The public widget asks its view model for the plan with the payment's plan id
 * and observes the view model's plan flow. It draws the card only once a plan is present. The
 * amount comes from the payment, not the plan, and is formatted before it is handed to the private
 * layout.
 */
package addmoney.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM
import app.transaction.display.TransactionFormatter.formatMoney
import ape.image.ApeImage
import imageurl.ImageUrlBuilder
import payment.OnboardingPayment
import accountopening.dto.AccountOpeningPlanData
import resources.R
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Used below as the image width (200 dp), while ContentWidth is used as its height (120 dp).
 */
private val MaxHeight = 200.dp

private val ContentWidth = 120.dp

@Composable
private fun AmountText(amount: String) {
    // Adds a fixed symbol and a space in front of an amount that the caller has already formatted.
    ApeText(
        text = "\u20b9 $amount",
        style = ApeTheme.typography.amountStyle.copy(color = ApeTheme.colors.textPrimary)
    )
}

@Composable
fun OnboardingFeeWidget(vm: OnboardingFeeWidgetVM = hiltViewModel(), serviceContext: OnboardingPayment) {
    // Keyed on Unit, so the fetch starts once when the widget enters composition. It is not
    // repeated on recomposition or when serviceContext changes.
    LaunchedEffect(Unit) {
        vm.fetchPlan(serviceContext.planId)
    }

    val plan by vm.planFlow.collectAsState()
    // While the flow holds null, the widget emits nothing and takes no space.
    plan?.let {
        OnboardingFeeWidgetUi(
            modifier = Modifier,
            plan = it,
            amount = formatMoney(serviceContext.amount)
        )
    }
}

@Composable
private fun OnboardingFeeWidgetUi(
    modifier: Modifier,
    plan: AccountOpeningPlanData,
    amount: String
) {
    // The caller's modifier is applied first, and the background, full width and padding are
    // chained after it.
    Column(
        modifier = modifier.then(
            Modifier
                .background(ApeTheme.colors.background)
                .fillMaxWidth()
                .padding(vertical = ApeTheme.spacing.widgetPadding, horizontal = ApeTheme.spacing.edgePadding)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(bottom = ApeTheme.spacing.edgePadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without an image name the URL is empty, and the image shows nothing.
            val imageUrl = plan.imageName?.let {
                // Unlike the bank logos, no folder is set. The requested size matches the area the
                // image is drawn in, 120 dp tall by 200 dp wide.
                ImageUrlBuilder(LocalContext.current)
                    .imageId(it)
                    .height(ContentWidth)
                    .width(MaxHeight)
                    .build()
            }
            ApeImage(
                url = imageUrl.orEmpty(),
                contentDescription = stringResource(R.string.onboarding_plan_image),
                modifier = Modifier
                    .height(ContentWidth)
                    .width(MaxHeight)
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.contentSpacing))
            ApeText(
                text = plan.title,
                style = ApeTheme.typography.bodyStyle.copy(color = ApeTheme.colors.textSecondary),
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionSpacing))
            AmountText(amount)
        }
    }
}
