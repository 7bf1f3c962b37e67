package mapping

import com.valdano.veldevia.core.network.response.BaseResponse
import trading.model.BuySellErrorResponse

/**
 * Runs the success callback with the outcome's data, or the error callback with its error.
 * A success with null data runs neither callback.
 */
suspend fun <T> handleResponse(
    outcome: BaseResponse.Outcome<T>,
    onSuccess: suspend (T) -> Unit,
    onError: (BuySellErrorResponse?) -> Unit
) {
    if (outcome.isSuccess) {
        val data = outcome.data
        if (data != null) {
            onSuccess(data)
        }
    } else {
        onError(outcome.error as? BuySellErrorResponse)
    }
}
