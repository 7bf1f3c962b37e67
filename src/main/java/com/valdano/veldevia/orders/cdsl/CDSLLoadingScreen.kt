package com.valdano.veldevia.orders.cdsl

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.empty
import kotlinx.coroutines.delay

@Composable
fun CDSLLoadingScreen(
    modifier: Modifier = Modifier,
    status: OrderListUiState,
    onSuccessScreenLoaded: () -> Unit,
    onTimeOut: () -> Unit
) {
    when (status) {
        OrderListUiState.Loading -> {
            onTimeOut()
        }

        is OrderListUiState.ErrorState -> {
            ErrorScreen(
                modifier = modifier.then(Modifier.fillMaxSize()),
                message = status.message ?: String.empty()
            )
            // Keep the error visible briefly before leaving the screen
            LaunchedEffect(key1 = Unit) {
                delay(2000)
                onTimeOut()
            }
        }

        is OrderListUiState.LoadingState -> {
            LoadingScreen(modifier = modifier.then(Modifier.fillMaxSize()))
        }

        is OrderListUiState.SuccessState -> {
            SuccessScreen(
                modifier = modifier,
                message = status.message ?: String.empty(),
                onSuccessScreenLoaded = onSuccessScreenLoaded
            )
            // Keep the success message visible briefly before leaving the screen
            LaunchedEffect(key1 = Unit) {
                delay(2000)
                onTimeOut()
            }
        }

        // The other shared states (Idle, InProgress, InitialState) are never set by CDSLViewModel.
        else -> {}
    }
}
