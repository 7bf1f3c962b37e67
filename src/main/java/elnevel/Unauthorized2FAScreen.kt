package elnevel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.theme.ApeTheme
import infodetails.InfoDetailsStrings

// Shows the message for an unauthorized 2FA state
@Composable
fun Unauthorized2FAScreen() {
    // Full-size box holding the message text, centred.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ApeText(stringResource(InfoDetailsStrings.unauthorized2faMessage), style = ApeTheme.typography.body)
    }
}
