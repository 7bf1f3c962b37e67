package emailpicker

import android.accounts.AccountManager
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Opens the system account chooser once for the device's Google accounts; the chosen account's
 * address goes to [onEmailPicked]. A chooser that cannot start reports to [onError]; a cancelled
 * choice reports nothing.
 */
@Composable
fun EmailPicker(
    onEmailPicked: (String) -> Unit,
    onError: (Exception?) -> Unit,
) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val email = result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        if (result.resultCode == Activity.RESULT_OK && !email.isNullOrEmpty()) onEmailPicked(email)
    }
    LaunchedEffect(Unit) {
        try {
            launcher.launch(
                AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null)
            )
        } catch (e: Exception) {
            onError(e)
        }
    }
}
