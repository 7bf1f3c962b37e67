package ui.loadstate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ape.atoms.buttons.ApeFullButtonTertiary
import ape.text.ApeText
import app.theme.ApeTheme
import resources.R

/**
 * What a screen or section shows when its data could not be loaded: a title, an optional
 * explanation and a retry button. A missing title falls back to the generic one.
 */
@Composable
fun ErrorContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    subTitle: String? = null,
    onRetry: () -> Unit,
) {
    Column(
        modifier = modifier.padding(ApeTheme.spacing.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium, Alignment.CenterVertically),
    ) {
        ApeText(
            text = title ?: stringResource(R.string.default_title),
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary),
            textAlign = TextAlign.Center,
        )
        if (!subTitle.isNullOrEmpty()) {
            ApeText(
                text = subTitle,
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary),
                textAlign = TextAlign.Center,
            )
        }
        ApeFullButtonTertiary(text = stringResource(R.string.default_cta), enabled = true, onClick = onRetry)
    }
}
