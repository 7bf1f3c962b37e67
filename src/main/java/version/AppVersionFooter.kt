package version

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ape.text.ApeText
import app.theme.ApeTheme

/** The app's version line at the foot of a settings list, centred in small secondary text. */
@Composable
fun AppVersionFooter(modifier: Modifier = Modifier, versionText: String) {
    ApeText(
        text = versionText,
        modifier = modifier.fillMaxWidth().padding(vertical = ApeTheme.spacing.large),
        style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
        textAlign = TextAlign.Center,
    )
}
