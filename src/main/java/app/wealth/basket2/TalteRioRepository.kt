/*
 * Exposes the request provider's result as a cold flow that emits the response data once, or
 * throws when that data is null.
 */
package app.wealth.basket2

import com.valdano.veldevia.wealth.basket.network.TalteRioRequestProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import talterio.TalteRioResponse

class TalteRioRepository(private val talteRioProvider: TalteRioRequestProvider) : DataSource {
    override fun provide(): Flow<TalteRioResponse> = flow {
        val response = talteRioProvider.provideRequest()

        // The thrown message is null when the response carries no error.
        response.data?.let {
            emit(it)
        } ?: throw Exception(response.error?.message)
    }
}
