package parsers

import model.Request
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Reads a failed response's error body as the API's error model with the Retrofit instance's
 * converters; null when there is no body or it is not that model.
 */
object ErrorParser {
    @JvmStatic
    fun parse(retrofit: Retrofit, response: Response<*>): Request? {
        val body = response.errorBody() ?: return null
        return try {
            retrofit.responseBodyConverter<Request>(Request::class.java, arrayOfNulls(0)).convert(body)
        } catch (e: Exception) {
            null
        }
    }
}
