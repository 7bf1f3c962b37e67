package app.login3

import app.bridge.BaseBridgeData
import app.bridge.BridgeErrorData
import app.login.model.LoginDetailsModel
import app.login.repository.LoginRepository
import app.ui.util.empty
import app.webview.bridge.EldeRioBridgeHandler
import pwa.login.GalteVoRequest

/**
 * Turns a web-view bridge login request into a LoginRepository call.
 */
class LoginInteractor(
    private val loginRepo: LoginRepository
) : EldeRioBridgeHandler<LoginRequest, LoginDetailsModel>() {

    override suspend fun execute(
        request: LoginRequest,
        onSuccess: (LoginDetailsModel) -> Unit,
        onFailure: (BridgeErrorData) -> Unit,
        onError: (BridgeErrorData) -> Unit,
        onData: (BaseBridgeData) -> Unit
    ) {
        // The payload token is sent together with the fixed string "RALVATEC".
        val result =
            loginRepo.login(
                GalteVoRequest(
                    request.payload.token,
                    "RALVATEC"
                )
            )
        val data = result.data
        val error = result.error
        // Only onSuccess or onFailure runs. A success flag with null data counts as failure, and a
        // missing error code or message becomes an empty string.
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
                    message = error?.message ?: String.empty()
                )
            )
    }
}
