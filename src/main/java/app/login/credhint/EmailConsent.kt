package app.login.credhint

import androidx.compose.runtime.Composable

/**
 * Composable that triggers the Google Hint Picker for email address selection.
 *
 * Convenience wrapper around [consentGCred] that configures the [HintRequest] to support
 * email address identifiers.
 *
 * @param onEmailReceived Callback invoked with the selected email address string.
 * @param onError         Optional callback invoked with null when no credential is returned, or with
 *                        the [Exception] thrown while launching the picker.
 */
@Composable
fun emailConsent(
    onEmailReceived : (String) -> Unit,
    onError : (Exception?) -> Unit = {}
){
    // Only email identifier support is added here. The picked credential's id goes straight to
    // onEmailReceived, and failures reach onError unchanged.
    consentGCred(
        addHintModifier = { it.setEmailAddressIdentifierSupported(true) },
        onIdReceived = onEmailReceived,
        onError = onError
    )
}
