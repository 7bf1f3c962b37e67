/*
 * Hosts the depository authorization step in a scaffold with a title bar, and picks the body from
 * the AuthStatus the caller passes in. Loading shows a centred spinner, and Failure sends an error
 * message to onError. Success opens CDSLWebView with the response's redirection URL, request id
 * and data. The web view's verdicts come back through onAuthStatusChange and are turned into
 * onSuccess or onError calls. The system back key and the close button both call onBackPress.
 */
package com.valdano.veldevia.orders.cdsl

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.titlebar.ApeTitleBarPresenter

@Composable
fun AuthorizeCDSLWebScreen(
    modifier: Modifier = Modifier,
    authStatus: AuthStatus,
    onBackPress: () -> Unit,
    onCDSLTpinWebpageLoaded: () -> Unit,
    onSuccess: (txnId: String) -> Unit,
    onError: (String) -> Unit
) {

    BackHandler(onBack = onBackPress)

    Scaffold(
        modifier = modifier,
        topBar = {
            ApeTitleBarPresenter(
                title = stringResource(R.string.title),
                onCloseClick = { onBackPress() }
            )
        }
    ) {
        when (authStatus) {
            is AuthStatus.Failure -> {
                // The message is resolved during composition; onError runs once per status.
                val errorMessage = authStatus.message ?: kotlin.run {
                        // A null message falls back to the default error string, so Failure(null)
                        // still gives onError non-null text.
                        stringResource(R.string.error_default)
                    }
                // Failure is a data class, so a new Failure with the same message equals the old
                // key. In that case the effect does not relaunch and onError is not called again.
                LaunchedEffect(authStatus) {
                    onError(errorMessage)
                }
            }

            AuthStatus.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                    )
                }
            }

            is AuthStatus.Success -> {

                val authorizeScripsResponse = authStatus.authorizeScripsResponse

                // onSuccess receives the Authorised message as its txnId. Failed's errorCode is
                // dropped, so only its message reaches onError. Any other status from the web view
                // is ignored.
                CDSLWebView(
                    url = authorizeScripsResponse.redirectionURL,
                    reqId = authorizeScripsResponse.requestId,
                    redirectionDataDto = authorizeScripsResponse.redirectionData,
                    onAuthStatusChange = { result ->
                        when (result) {
                            is AuthStatus.Failed -> onError(result.message)
                            is AuthStatus.Authorised -> onSuccess(result.message)
                            else -> {}
                        }
                    },
                    onCDSLWebViewLoaded = onCDSLTpinWebpageLoaded
                )
            }

            // Only the title bar is shown while idle (the page's own verdicts never reach here).
            else -> {} //nothing to display
        }
    }
}
