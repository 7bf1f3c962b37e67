/*
 * Requests changed units from the server with a POST to the units changes endpoint. Every filter
 * is sent as a query parameter, and the builder's default retry can be turned on.
 */
package app.transactions

import android.content.Context
import app.network5.RestRequestBuilder
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod
import ui.base.BaseContextComponent

class UnitsNetworkRepository(context: Context) : BaseContextComponent(context){
    suspend fun fetchUnitChanges(
        retry: Boolean,
        fromTimestamp: Long?,
        size: Int,
        nextPage: String?,
        sortOrder: String?,
        viewId: String?,
        viewVersion: String?,
        duration: String?
    ): BaseResponse {
        // sortOrder, viewId and viewVersion are always put, even when null; duration,
        // fromTimestamp and nextPage are added only when non-null.
        val parameterMap = mutableMapOf<String, String?>()
        parameterMap["size"] = size.toString()
        parameterMap["sortOrder"] = sortOrder
        parameterMap["viewId"] = viewId
        parameterMap["viewVersion"] = viewVersion
        duration?.let {
            parameterMap["duration"] = duration
        }
        fromTimestamp?.let {
            parameterMap["fromTimestamp"] = fromTimestamp.toString()
        }
        nextPage?.let {
            parameterMap["nextPage"] = nextPage
        }

        val requestBuilder = RestRequestBuilder(context)
            .setSubUrl("apis/tstore/v3/units/changes")
            .setRequestType(HttpMethod.POST)
            .setQueryParams(parameterMap)

        // Retry is set only when asked for; otherwise the builder's own setting is left as it is.
        if(retry) requestBuilder.setDefaultRetry()

        return requestBuilder.build().executeRequest()
    }
}
