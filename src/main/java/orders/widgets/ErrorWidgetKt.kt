/*
 * Wraps a form field's content in a full-width column and decides from the error text, the
 * subtitle and the showError flag whether a validation error is shown. Both composables compute
 * the same flag and report it through onValidationErrorShown during composition. They also pass
 * the flag to content so the field can style itself. ErrorWidget adds a gap and an end-aligned
 * error hint only when the flag is set. GroupOrderWidget always keeps the gap and swaps between a
 * red error caption and the estimated loss/profit slot.
 */
package orders.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.weldazo.hinttext.ApeHintText
import app.weldazo.hinttext.HintTextType
import app.ralritro.ApeSpacing
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
internal fun ErrorWidget(
    modifier: Modifier = Modifier,
    error: String,
    subtitle: String = "",
    showError: Boolean = false,
    onValidationErrorShown: () -> Unit,
    content: @Composable (showError: Boolean) -> Unit,
) {
    // The net rule is to show only when error is non-empty and either showError is true or
    // subtitle is non-empty; for example, error="X" with subtitle="" and showError=false gives
    // false, while subtitle="Y" gives true.
    val shouldShowError =
        when {
            error.isEmpty() -> false
            error.isNotEmpty() && showError -> true
            error.isNotEmpty() && subtitle.isEmpty() && !showError -> false
            error.isNotEmpty() && subtitle.isNotEmpty() && !showError -> true
            else -> false
        }

    // This runs in every composition where the flag is true, so the callback fires again on each
    // recomposition that still shows the error.
    if (shouldShowError) {
        onValidationErrorShown()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content.invoke(shouldShowError)

        if (shouldShowError) {
            // The spacer sits inside the check, so no gap is left below the content when there is
            // no error.
            Spacer(Modifier.height(ApeSpacing.spacing.sectionGap()))

            ApeHintText(
                Modifier.align(Alignment.End),
                hint = error,
                hintTextType = HintTextType.ERROR,
                textAlign = TextAlign.End,
                showIcon = false,
            )
        }
    }
}

@Composable
internal fun GroupOrderWidget(
    modifier: Modifier = Modifier,
    error: String,
    subtitle: String = "",
    showError: Boolean = false,
    estimatedLossProfitComposable: @Composable () -> Unit,
    onValidationErrorShown: () -> Unit,
    content: @Composable (showError: Boolean) -> Unit,
) {
    // This is the same decision as in ErrorWidget, so changing one without the other makes the two
    // widgets disagree.
    val shouldShowError =
        when {
            error.isEmpty() -> false
            error.isNotEmpty() && showError -> true
            error.isNotEmpty() && subtitle.isEmpty() && !showError -> false
            error.isNotEmpty() && subtitle.isNotEmpty() && !showError -> true
            else -> false
        }

    if (shouldShowError) {
        onValidationErrorShown()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content.invoke(shouldShowError)

        // Unlike in ErrorWidget, the gap is kept in both cases, so the error caption and the
        // estimate start at the same offset.
        Spacer(Modifier.height(ApeSpacing.spacing.sectionGap()))

        if (shouldShowError) {
            ApeText(
                text = error,
                modifier = Modifier.fillMaxWidth(),
                style =
                    ApeTheme.typography.caption()
                        .copy(color = ApeTheme.colors.error())
                        .copy(textAlign = TextAlign.End),
            )
        } else {
            // The estimate is hidden while an error is shown, so the two never appear together.
            estimatedLossProfitComposable()
        }
    }
}
