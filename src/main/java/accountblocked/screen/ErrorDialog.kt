/*
 * Shows a modal error dialog built from an ErrorDialogVM, with a title, a description, a divider
 * and a full-width dismiss button stacked in a column on the theme surface. The model supplies
 * both texts and two callbacks: logEvent runs from a launched effect, and onDismissRequest handles
 * both system dismissal and the button.
 */
package accountblocked.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import ape.text.ApeText
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import login.ppi.component.SecondaryButton
import resources.ResourceKeys

@Composable
fun ErrorDialog(errorDialogVM: ErrorDialogVM) {
    // Logs the event once for each dialog model shown
    LaunchedEffect(errorDialogVM) {
        // The effect is keyed on the data class, so recomposing with an equal model (same texts
        // and same lambda instances) does not log again, while a changed field restarts it.
        errorDialogVM.logEvent()
    }
    // The dialog stays visible while this composable is composed, so onDismissRequest has to
    // remove it from composition for a back press or outside tap to close it.
    Dialog(onDismissRequest = errorDialogVM.onDismissRequest) {
        Box(
            modifier = Modifier
                .background(ApeTheme.colors.surface)
                .clip(RoundedCornerShape(CornerSize(ApeTheme.dimens.cornerRadius)))
        ) {
            Column {
                // The two chained paddings add up: contentPadding on the top and both sides, and
                // titleSpacing below to separate the title from the description.
                ApeText(
                    errorDialogVM.title,
                    Modifier
                        .padding(top = ApeTheme.dimens.contentPadding, bottom = ApeTheme.dimens.titleSpacing)
                        .padding(horizontal = ApeTheme.dimens.contentPadding),
                    ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
                )
                ApeText(
                    errorDialogVM.description,
                    Modifier.padding(horizontal = ApeTheme.dimens.contentPadding),
                    ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
                )
                ApeDivider(
                    Modifier
                        .padding(top = ApeTheme.dimens.contentPadding)
                        .background(ApeTheme.colors.divider)
                )
                SecondaryButton(
                    Modifier
                        .padding(top = ApeTheme.dimens.buttonSpacing)
                        .fillMaxWidth(),
                    stringResource(ResourceKeys.dismiss).uppercase(),
                    ApeTheme.colors.brandPrimary,
                    ApeTheme.typography.button,
                    onClick = errorDialogVM.onDismissRequest
                )
            }
        }
    }
}
