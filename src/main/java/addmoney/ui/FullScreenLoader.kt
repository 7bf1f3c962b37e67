/*
 * Shows an OrderListUiState as a full-screen, centered view: a spinner with a message while
 * loading, a message alone on success, and a message with a button on error. The caller owns both
 * the state and the retry action. This composable only reads uiState and forwards button clicks to
 * onRetryClick.
 */
package addmoney.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.killswitch.ui.model.OrderListUiState
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import app.ui.util.empty
import app.ui.util.toUpperCaseDefault
import ape.button.AldaNorHugPrimarySmall
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.text.ApeText

/**
 * Full-screen view for the loading, success and error states; the error state offers a retry button.
 */
@Composable
fun FullScreenLoader(
    modifier: Modifier = Modifier,
    uiState: OrderListUiState,
    onRetryClick: () -> Unit
) {
    // The Box fills the screen and paints the background, so the screen stays covered even when no
    // branch below draws anything.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ApeTheme.colors.screenBackground),
        contentAlignment = Alignment.Center
    ) {
        // Horizontal padding keeps messages off the screen edges, and the Column stacks the
        // spinner or button with the text.
        Column(
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.screenHorizontalPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each branch smart-casts uiState to read its message, and a null message falls back
            // to String.empty(). A state matching none of the three branches leaves the column
            // empty.
            if (uiState is OrderListUiState.LoadingState) {
                CircularProgressIndicator(modifier = Modifier.size(ApeTheme.spacing.loaderSize), color = ApeTheme.colors.progressIndicator)
                // Top padding separates the message from the spinner above it.
                ApeText(modifier = Modifier.padding(top = ApeTheme.spacing.textTopPadding),
                    text = uiState.message ?: String.empty(), style = ApeTheme.typography.bodyText.copy(color = ApeTheme.colors.textPrimary))
            } else if (uiState is OrderListUiState.SuccessState) {
                ApeText(text = uiState.message ?: String.empty(), style = ApeTheme.typography.bodyText.copy(color = ApeTheme.colors.textPrimary))
            } else if (uiState is OrderListUiState.ErrorState) {
                // Only the error text sets TextAlign.Center, so wrapped lines stay centered above
                // the button.
                ApeText(text = uiState.message ?: String.empty(), style = ApeTheme.typography.bodyText.copy(color = ApeTheme.colors.textPrimary, textAlign = TextAlign.Center))
                // The button label is a string resource upper-cased with toUpperCaseDefault, and
                // each click calls onRetryClick.
                AldaNorHugPrimarySmall(
                    modifier = Modifier.padding(top = ApeTheme.spacing.buttonTopPadding),
                    buttonStateHolder = ButtonStateHolder(true, isSecondary = false),
                    text = stringResource(id = ResourceIdTable.idP0).toUpperCaseDefault(),
                    buttonStyle = ButtonStyle.BRAND_PRIMARY,
                    onClick = { onRetryClick() },
                )
            }

        }

    }

}
