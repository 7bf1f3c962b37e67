package repository

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import screener.InstrumentResponse
import sorting.MarketMover
import sorting.SortOrder
import sorting.SortType

/** An index's constituents from the API, in the asked order, the gainers or the losers only when asked. */
class ScripDetailsConstituentsRepository(private val cubeRequestProvider: CubeRequestProvider) {

    suspend fun fetchConstituents(
        instrumentId: String?,
        instrumentType: String?,
        sortType: SortType?,
        sortOrder: SortOrder?,
        marketMover: MarketMover?,
    ): BaseResponse.Outcome<InstrumentResponse> {
        val params = hashMapOf("timePeriod" to "TODAY")
        sortType?.value?.let { params["sortBy"] = it }
        sortOrder?.value?.let { params["sortOrder"] = it }
        marketMover?.let { params["marketMover"] = it.value }
        val response = cubeRequestProvider.executeRequest(
            url = "apis/cube/v1/group/${instrumentType ?: "INDEX"}/groupId/${instrumentId.orEmpty()}/instruments",
            params,
            method = HttpMethod.GET,
        )
        if (response.isSuccess) {
            val body: ApiResponse<InstrumentResponse>? = response.gson.fromJson(
                response.body, object : TypeToken<ApiResponse<InstrumentResponse>>() {}.type,
            )
            if (body?.data != null) return BaseResponse.Outcome(true, body.data)
        }
        return BaseResponse.Outcome(false, null, runCatching { response.gson.fromJson(response.body, ErrorResponse::class.java) }.getOrNull())
    }
}
