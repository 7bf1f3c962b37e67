/*
 * Sends REST requests to one fixed base URL. request feeds the context into a RestRequestBuilder
 * and applies the sub-path, query parameters and HTTP method. It then builds and executes the
 * request and returns whatever executeRequest yields.
 */
package app.trade2

import android.content.Context
import app.network5.RestRequestBuilder
import com.google.gson.Gson
import network.request.HttpMethod

class TradeClient(
    private val context: Context,
    private val gson: Gson
) {
    suspend fun request(
        subUrl: String,
        queryParams: HashMap<String, String>,
        requestType: HttpMethod
    ) = RestRequestBuilder(context)
            .setBaseUrl("https://api.company.example")
            .setSubUrl(subUrl)
            .setQueryParams(queryParams)
            .setRequestType(requestType)
            .build()
            .executeRequest()
}
