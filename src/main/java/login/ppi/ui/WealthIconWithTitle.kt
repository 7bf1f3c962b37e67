package login.ppi.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.theme.ApeTheme
import logo.AppLogo
import resources.R

/** The sign-in screens' header: the app's logo mark beside its name. */
@Composable
fun WealthIconWithTitle(modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        AppLogo()
        ApeText(
            modifier = Modifier.padding(start = ApeTheme.spacing.small),
            text = stringResource(R.string.app_name),
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
        )
    }
}
