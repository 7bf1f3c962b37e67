/*
 * Shows a full-screen success dialog with an icon and a login-success message, then after two
 * seconds navigates through HurdleNavigator to the DeepLinks route. The dialog cannot be closed by
 * back press or outside click, so the timed navigation is the only way out in this code.
 */
package app.loginsuccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import ape.text.ApeText
import app.navigation.HurdleNavigator
import app.deeplink.DeepLinks
import app.theme.ApeTheme
import resources.R
import kotlinx.coroutines.delay

@Composable
fun NewUserLoginSuccessScreen(navHostController: NavHostController) {
    // The empty dismiss handler and both dismiss flags turned off keep the dialog up until
    // navigation; turning off platform default width lets the box fill the whole window.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ApeTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            Column {
                // The second positional argument is the image's content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_success),
                    "success",
                    modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.CenterHorizontally)
                )
                ApeText(
                    text = stringResource(id = R.string.login_success),
                    modifier = Modifier.padding(top = ApeTheme.spacing.spacingLarge),
                    style = ApeTheme.typography.title.copy(color = ApeTheme.colors.onSurface)
                )
            }
        }
        // Keyed on Unit so the delay and navigation launch once when the dialog content enters
        // composition, and are cancelled if it leaves first.
        LaunchedEffect(Unit) {
            delay(2000L)
            HurdleNavigator.navigateTo(
                navHostController,
                DeepLinks.route
            )
        }
    }
}
