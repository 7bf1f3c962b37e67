package app.store2

import app.order.request.PlaceOrdersRequest
import app.positions.OrderResultList
import app.positions.OutcomeList
import app.positions.Position
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.flow.Flow
import trading.PositionsResponse
import trading.QuantityCounts
import trading.TradeListResponse

/**
 * The positions store: the network calls on positions and the local copy they are kept in.
 */
interface RemoteStore {
    suspend fun count(): BaseResponse.Outcome<PositionsResponse>

    suspend fun deleteAll(): List<Position>

    suspend fun fetchAll()

    suspend fun fetchByKey(key: String): BaseResponse.Outcome<Any>

    suspend fun insert(request: PlaceOrdersRequest): BaseResponse.Outcome<OrderResultList>

    suspend fun insertAll(request: List<String>): BaseResponse.Outcome<OutcomeList>

    fun saveAll(positions: List<Position>)

    fun find(ppRefId: String, positionProductType: String): Flow<Position?>

    fun observeAll(): Flow<List<Position>>

    suspend fun update(ppRefId: String, fromProductType: String, toProductType: String): BaseResponse.Outcome<QuantityCounts>

    suspend fun updateQuantity(ppRefId: String, productType: String, cursor: String?, pageSize: Int): BaseResponse.Outcome<TradeListResponse>
}
