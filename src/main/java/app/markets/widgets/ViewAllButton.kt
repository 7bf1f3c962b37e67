package app.markets.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import te.AldaNorFWTertiaryLarge

/** The full-width "view all" link under a market section. */
@Composable
fun ViewAllButton(text: String, onClick: () -> Unit) {
    AldaNorFWTertiaryLarge(
        modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
        text = text,
        onClick = onClick
    )
}
