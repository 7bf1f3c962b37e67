package hurdle.mapper

import app.hurdle4.HurdleErrorResponse
import app.hurdle4.InstanceResponse
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlin.reflect.KClass

/**
 * Reads a sentinel call's response. Success and failure share one envelope (success, code and the
 * instance under "data"): asked for an HurdleErrorResponse it gives the envelope, asked for an
 * InstanceResponse the instance in it, and null when the body does not parse.
 */
class HurdleResponseMapper {

    fun map(response: Pair<BaseResponse, KClass<*>>): Any? {
        val (baseResponse, type) = response
        val envelope = baseResponse.parseBody<HurdleErrorResponse>(HurdleErrorResponse::class.java)
        return when (type) {
            InstanceResponse::class -> envelope?.instanceResponse
            else -> envelope
        }
    }
}
