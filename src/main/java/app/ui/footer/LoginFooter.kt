package app.ui.footer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.ApeTheme

/**
 * The sign-in screen's footer: the installed app's version.
 */
@Composable
fun LoginFooter(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    Text(
        text = "v$version",
        modifier = modifier,
        style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
    )
}
