package banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.image.ApeAsyncImage
import ape.text.ApeText
import app.ape.button.AldaNorFWPrimaryLarge
import app.theme.ApeTheme

/**
 * Asks the user to update the app before going on: the update's image, a title, a description
 * and one button, which shows only when it has a label.
 */
@Composable
fun UpdateAppBanner(
    modifier: Modifier,
    title: String,
    description: String,
    buttonText: String,
    imageUrl: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = ApeTheme.spacing.space16),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.space16)
    ) {
        ApeAsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.size(120.dp))
        ApeText(text = title, style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary, textAlign = TextAlign.Center))
        ApeText(text = description, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary, textAlign = TextAlign.Center))
        if (buttonText.isNotEmpty()) {
            val state = remember { ButtonStateHolder(true, false) }
            AldaNorFWPrimaryLarge(state = state, text = buttonText, buttonStyle = ButtonStyle.BRAND_PRIMARY, onClick = onClick)
        }
    }
}
