package accountsdata

import android.content.Context
import app.network5.RestRequestBuilder
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod

/**
 * Runs the account API calls (profile, bank accounts, logout) and hands back the raw response.
 */
class AccountsDataProvider(private val context: Context) {

    suspend fun request(endpoint: String, httpMethod: HttpMethod): BaseResponse = RestRequestBuilder(context)
        .setSubUrl(endpoint)
        .setRequestType(httpMethod)
        .build()
        .executeRequest()
}
