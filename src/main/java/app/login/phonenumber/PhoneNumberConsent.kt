package app.login.phonenumber

import androidx.compose.runtime.Composable
import app.login.credhint.consentGCred

/**
 * Requests a phone number hint through the G-Cred hint flow.
 *
 * @param onPhoneNumberReceived Callback invoked with the phone number when user selects one
 * @param onFailure Optional callback for handling failures
 */
@Composable
fun PhoneNumberConsentGCred(
    onPhoneNumberReceived: (String) -> Unit,
    onFailure: (Exception?) -> Unit = {}
) {
    // Delegates to the shared hint flow. onFailure defaults to a no-op, so failures are dropped
    // unless the caller passes a handler.
    consentGCred(
        // Only phone number identifiers are requested
        addHintModifier = { it.setPhoneNumberIdentifierSupported(true) },
        onIdReceived = onPhoneNumberReceived,
        onError = onFailure
    )
}
