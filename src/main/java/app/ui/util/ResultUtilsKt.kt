package app.ui.util

import androidx.lifecycle.ViewModel as l0_2
import androidx.lifecycle.viewModelScope
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Extension function on [BaseResponse.Outcome] that retrieves the data if successful
 * or throws an exception containing the error details if the outcome is a failure.
 */
fun <T> BaseResponse.Outcome<T>.getOrThrow(): T {
    if (isSuccess) {
        return data
    } else {
        throw BatchConfig(error as ErrorResponse)
    }
}

fun l0_2.launchWithErrorHandler(
    onError: (ErrorResponse?) -> Unit,
    block: suspend () -> Unit
): Job {
    return viewModelScope.launch {
        try {
            block()
        } catch (t: Throwable) {
            // Only a BatchConfig yields an ErrorResponse; any other throwable reaches onError as
            // null.
            val error = (t as? BatchConfig)?.errorResponse
            onError(error)
        }
    }
}
