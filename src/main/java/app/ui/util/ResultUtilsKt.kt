package app.ui.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.markets.ResponseException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Extension function on [BaseResponse.Outcome] that retrieves the data if successful
 * or throws an exception containing the error details if the outcome is a failure.
 */
fun <T> BaseResponse.Outcome<T>.getOrThrow(): T {
    if (isSuccess) {
        // Outcome holds data as T?; a success carries the T the call was made for.
        @Suppress("UNCHECKED_CAST")
        return data as T
    } else {
        throw ResponseException(error as ErrorResponse)
    }
}

fun ViewModel.launchWithErrorHandler(
    onError: (ErrorResponse?) -> Unit,
    block: suspend () -> Unit
): Job {
    return viewModelScope.launch {
        try {
            block()
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // Only a ResponseException yields an ErrorResponse; any other throwable except cancellation
            // reaches onError as null.
            val error = (t as? ResponseException)?.response
            onError(error)
        }
    }
}
