package app.request

import app.redirect.InstrumentSelection
import app.redirect.RedirectionResponse
import com.valdano.veldevia.core.network.response.BaseResponse
import holdings.TpinResponse

/**
 * The holding authorisation (CDSL) calls: the TPIN request and the authorisation of the holdings
 * to sell. Each returns the parsed data or the API's error.
 */
interface NetworkRepository {
    suspend fun generateTpin(): BaseResponse.Outcome<TpinResponse>

    suspend fun authorizeHoldings(selection: InstrumentSelection): BaseResponse.Outcome<RedirectionResponse>
}
