/*
 * Handles a login bridge intent by asking the repository for details built from the payload token.
 * It then reports through the callbacks: onSuccess receives a LoginDetailsModel with the temporary
 * token and state, and onFailure receives a BridgeErrorData. onError and onData are never invoked
 * in this handler.
 */
package app.login3

import adapter.BaseItemAdapter
import app.bridge.BaseBridgeEvent
import app.bridge.BaseBridgeIntent
import app.bridge.BridgeErrorData
import app.login.model.LoginDetailsModel
import loginrepo.WebViewLoginRepo as LoginRepository
import app.ui.util.empty
import app.webview.bridge.EldeRioBridgeHandler
import pwa.login.GalteVoRequest

class LoginInteractor(
    private val loginRepo: LoginRepository
) : EldeRioBridgeHandler() {

    override suspend fun handle(
        intent: BaseBridgeIntent,
        onSuccess: (BaseBridgeEvent) -> Unit,
        onFailure: (BridgeErrorData) -> Unit,
        onError: (String) -> Unit,
        onData: (BaseItemAdapter) -> Unit
    ) {
        // The cast throws ClassCastException when the intent is not a LoginRequest, before any
        // repository call is made. A null token is sent as an empty string.
        val request = intent as LoginRequest
        // The payload token is sent together with the fixed string "RALVATEC".
        val result =
            loginRepo.getGalteVoDetails(
                GalteVoRequest(
                    request.payload.token.orEmpty(),
                    "RALVATEC"
                )
            )
        val data = result.data
        val error = result.error
        // Success needs both the success flag and non-null data. A successful result without data
        // still goes to onFailure, and the code and message fall back to empty strings when error
        // is null.
        if (result.isSuccess && data != null)
            onSuccess(
                LoginDetailsModel(
                    tempToken = data.tempToken,
                    state = data.state
                )
            )
        else
            onFailure(
                BridgeErrorData(
                    intent = request.intent,
                    errorCode = error?.code ?: String.empty(),
                    errorMessage = error?.message ?: String.empty()
                )
            )
    }
}
