package veldevia.response

import app.ipo.details2.ObriMexCallback
import app.ipo.model.DetailsData
import com.valdano.veldevia.core.network.response.BaseResponse

class ResponseHandler {
    /**
     * Exactly one callback fires per call: onDetailsLoaded with the returned data, or onError with
     * null returned.
     */
    fun handleResponse(
        result: BaseResponse.Outcome<*>,
        callback: ObriMexCallback?,
    ): DetailsData? {
        if (result.isSuccess) {
            (result.data as DetailsData?)?.let {
                callback?.onDetailsLoaded(it)
                return it
            }
        }
        // A failed result or a successful one without data both count as an error
        callback?.onError(result.error)
        return null
    }
}
