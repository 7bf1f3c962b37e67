/*
 * Draws the content shown when a withdrawal request already exists: a remote illustration, a
 * title, the supplied message followed by a link to the withdrawal limit FAQ, and action buttons.
 * The modify and cancel buttons appear only when the request details list those operations as
 * allowed, while the close button always appears. Button taps are handed to the caller's
 * callbacks. Only the FAQ link navigates by itself, through the passed NavHostController.
 */
package brisatec.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ape.buttons.ButtonStyle
import ape.buttons.rememberButtonState
import ape.text.ApeText
import app.theme.ApeTheme
import app.ape.button.AldaNorFWPrimaryLarge
import app.resources3.R
import app.ui.buttons.fullWidthSecondaryLarge
import withdrawal.WithdrawalOperation
import app.withdrawal.model.WithdrawalRequestDetails
import analytics.FundsCategory as FaqCategory
import analytics.AnalyticsTransactionType as FaqTopic
import ape.image.RemoteImage
import imageurl.ImageUrlBuilder
import linktext.ClickableLinkText
import app.navigation.route.Route as Routes
import te.AldaNorFWTertiaryLarge

@Composable
fun ExistingWithdrawBottomSheet(
    existingWithdrawDetails: WithdrawalRequestDetails,
    navHostController: NavHostController,
    withdrawRequestMessage: String,
    onModifyClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onClose: () -> Unit,
) {
    Column {
        // Padding and full width are set once here for every child, so each child adds only its
        // own top spacing.
        Column(
            modifier =
                Modifier.padding(ApeTheme.spacing.large)
                    .fillMaxWidth(),
        )
        {
            val configuration = LocalConfiguration.current

            // The image is requested at the full screen width but displayed in a 246 by 128 dp
            // box, and Fit scaling keeps its aspect ratio inside that box.
            val screenWidth = configuration.screenWidthDp.dp
            val context = LocalContext.current
            val imageUrlBuilder = ImageUrlBuilder(context.applicationContext)
            // The URL combines a fixed image id with the screen width and IMAGE_HEIGHT, so a 360
            // dp wide screen requests a 360 by 128 dp image.
            val imageUrl =
                imageUrlBuilder.imageId("withdraw_request_already_exist")
                    .width(screenWidth)
                    .height(IMAGE_HEIGHT)
                    .build()

            RemoteImage(
                imageUrl,
                "placeholder",
                Modifier.height(IMAGE_HEIGHT)
                    .width(IMAGE_WIDTH)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
            )

            ApeText(
                text = stringResource(R.string.existing_withdraw_title),
                modifier =
                    Modifier.padding(
                        top = ApeTheme.spacing.medium,
                    ),
                style =
                    ApeTheme.typography.title.copy(
                        color = ApeTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                    ),
            )

            // The appended link text opens the withdrawal limit FAQ.
            val withdrawalLimitText = stringResource(R.string.withdrawal_limit)
            // The full text is the message, a space, then the link text, and the list marks that
            // trailing text as the clickable span styled with bodyLink and the link colour.
            ClickableLinkText(
                withdrawRequestMessage + " " + withdrawalLimitText,
                listOf(withdrawalLimitText),
                ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary),
                ApeTheme.typography.bodyLink.copy(color = ApeTheme.colors.textLink),
                Modifier.padding(
                    top = ApeTheme.spacing.large,
                ),
                onClick = { _ ->
                    navHostController.navigate(
                        Routes.HelpRoute.FaqRoute.withCategory(
                            FaqTopic.WITHDRAWAL_LIMIT.value,
                            FaqCategory.FUNDS_OUT.value,
                        ),
                    )
                },
            )

            // Modify and cancel are checked independently, so zero, one or both buttons can appear
            // depending on the allowed operations.
            if (existingWithdrawDetails.getAllowedOperations().contains(
                    element = WithdrawalOperation.MODIFY,
                )
            ) {
                // Modify gets the primary button with large top spacing, which sets it apart from
                // the other actions.
                AldaNorFWPrimaryLarge(
                    modifier = Modifier.padding(top = ApeTheme.spacing.large),
                    text = stringResource(R.string.modify_withdrawal),
                    state = rememberButtonState(),
                    buttonStyle = ButtonStyle.BRAND_PRIMARY,
                    onClick = onModifyClicked,
                )
            }

            if (existingWithdrawDetails.getAllowedOperations().contains(
                    element = WithdrawalOperation.CANCEL,
                )
            ) {
                // Cancel uses the secondary full-width button with the same brand style and medium
                // top spacing.
                fullWidthSecondaryLarge(
                    modifier = Modifier.padding(top = ApeTheme.spacing.medium),
                    text = stringResource(R.string.cancel_withdrawal),
                    state = rememberButtonState(),
                    buttonStyle = ButtonStyle.BRAND_PRIMARY,
                    onClick = onCancelClicked,
                )
            }

            // Close has no allowed-operation check and always renders last, so the sheet can be
            // dismissed even when no operation is allowed.
            AldaNorFWTertiaryLarge(
                modifier = Modifier.padding(top = ApeTheme.spacing.medium),
                text = stringResource(R.string.close),
                state = rememberButtonState(),
                onClick = onClose,
            )
        }
    }
}

private val IMAGE_WIDTH = 246.dp

/**
 * IMAGE_HEIGHT is also the height requested in the image URL, so the fetched and displayed heights
 * match.
 */
private val IMAGE_HEIGHT = 128.dp
