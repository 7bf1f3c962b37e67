package ape.network

import app.orders.request.InstrumentContextsRequest
import app.orders.request.MarginRequest
import app.orders.request.OrderIdRequest
import app.orders.request.OrderIdentifiable
import app.orders.request.OrderRequest
import app.orders.request.PpRefIdRequest
import com.valdano.veldevia.core.network.response.BaseResponse
import margin.MarginResponse

/**
 * Each request type has its own handler; every call returns the Outcome of one order API call.
 */
interface ChimeraHandler {
    suspend fun placeOrder(request: OrderRequest): BaseResponse.Outcome<OrderIdRequest>
    suspend fun getMargin(request: MarginRequest): BaseResponse.Outcome<MarginResponse>
    suspend fun modifyOrder(request: OrderIdentifiable): BaseResponse.Outcome<OrderIdRequest>
    suspend fun preorderCall(request: PpRefIdRequest): BaseResponse.Outcome<InstrumentContextsRequest>
}
