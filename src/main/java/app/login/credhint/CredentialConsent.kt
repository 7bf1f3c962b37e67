package app.login.credhint

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Composable that handles the Google Hint Picker flow for credential selection.
 *
 * On launch, this composable:
 * 1. Creates a [GoogleApiClient] configured with the CREDENTIALS_API.
 * 2. Builds a [HintRequest] with hint picker configuration and applies [addHintModifier]
 *    to customise the hint (e.g. adding email identifiers).
 * 3. Launches the system hint/credential picker via [ActivityResultContracts.StartIntentSenderForResult].
 * 4. The user selects an account and returns back.
 * 5. The id of the selected credential is passed to [onIdReceived].
 *
 * @param addHintModifier A lambda to customise the [HintRequest.Builder] before the picker is shown.
 * @param onIdReceived    Callback invoked with the selected hint identifier string.
 * @param onError         Optional callback invoked with null when no credential is returned, or with
 *                        the [Exception] thrown while launching the picker.
 */
@Suppress("DEPRECATION")
@Composable
fun consentGCred(
    addHintModifier: (HintRequest.Builder) -> HintRequest.Builder,
    onIdReceived : (String) -> Unit,
    onError : (Exception?) -> Unit = {}
){
    // The launcher is registered during composition, as rememberLauncherForActivityResult
    // requires, so it exists before the effect launches it.
    val phoneHintLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult())
    {
        // A result other than RESULT_OK, missing data or a missing Credential extra calls
        // onError(null), which covers a cancel. On success, apply returns the credential, so
        // onError is skipped.
        it.data?.takeIf { _ -> it.resultCode == Activity.RESULT_OK }
            ?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
            ?.apply { onIdReceived(id) }
            ?: onError(null)
    }

    val context = LocalContext.current
    // Keyed on Unit, so the picker launches once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val googleApiClient = GoogleApiClient.Builder(context)
            .addApi(Auth.CREDENTIALS_API)
            .build()

        // addHintModifier runs after the cancel-button config, so its settings are applied last.
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(CredentialPickerConfig.Builder().setShowCancelButton(true).build())
            .let { addHintModifier(it) }
            .build()

        val intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest)
        try {
            // If launching throws, the exception goes to onError and no result callback follows.
            phoneHintLauncher.launch(IntentSenderRequest.Builder(intent.intentSender).build())
        }
        catch (e : Exception){
            onError(e)
        }
    }
}
