package hurdle.workflow

import app.hurdle4.InstanceResponse
import auth.hurdle.HurdleElement
import com.valdano.veldevia.core.network.response.ErrorResponse

/**
 * What a workflow tells the screens that follow it: the next hurdle to show, a resolved hurdle
 * instance, where to navigate, and an error to show.
 */
interface HurdleCallback {
    fun sendHurdleEvent(hurdleResult: HurdleElement?)

    suspend fun handleHurdleResponse(response: InstanceResponse, finished: Boolean) {}

    fun sendNavigation(navigation: HurdleRequestOptions)

    suspend fun processResponse(errorResponse: ErrorResponse?)
}
