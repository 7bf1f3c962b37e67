package zennovio.impl

import app.applications.ApplicationPage
import app.ipo.model.Application2
import app.orderform.ProductType
import app.paging.model.Direction
import app.payment.model2.GroupOrder
import app.payment.model2.TradeOrder
import app.payment.model2.UpiApplication
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.flow.Flow
import orders.model.OrdersPage

/**
 * The order book: orders and IPO applications kept in Room, refreshed from the order APIs.
 */
interface ZennoVioRepository {
    val refreshIntervalSeconds: Int

    fun findOrderById(orderId: String): TradeOrder

    fun observeOrderById(orderId: String): Flow<TradeOrder?>

    suspend fun syncZennoVio()

    suspend fun fetchOrderDetails(ppRefId: String, orderType: String): BaseResponse.Outcome<Application2>

    fun getOrdersByRefIdAndType(ppRefId: String, orderType: String, statuses: List<String>): List<TradeOrder>

    fun saveOrder(zennoVioEntity: TradeOrder)

    fun observeIpoOrdersByStatus(status: String): Flow<List<UpiApplication>>

    fun observeIpoOrderByApplicationNumber(applicationNumber: String): Flow<UpiApplication?>

    fun observeOrdersByProductType(productType: ProductType): Flow<List<TradeOrder>>

    fun isFeatureEnabled(): Boolean

    suspend fun fetchOrdersWithFilter(direction: Direction, page: Int, cursor: String?, flag: Boolean?): BaseResponse.Outcome<OrdersPage>

    fun saveOrderAndGroupStatus(zennoVioEntity: TradeOrder, zennoVioGroupStatusEntity: GroupOrder)

    fun observeIpoOrderById(orderId: String): Flow<UpiApplication?>

    suspend fun fetchOrderStatusRemote(orderId: String): BaseResponse.Outcome<Unit>

    fun getPendingCoverOrders(): List<TradeOrder>

    fun observeOpenOrders(): Flow<List<TradeOrder>>

    fun clearZennoVio()

    fun observeIpoOrders(): Flow<List<UpiApplication>>

    suspend fun fetchOrdersPage(direction: Direction, page: Int, cursor: String, flag: Boolean?): BaseResponse.Outcome<ApplicationPage>

    fun saveIpoOrder(zennoVioEntity: UpiApplication)

    fun saveIpoOrders(list: List<UpiApplication>)

    fun mapToOrderModels(list: List<TradeOrder>): List<Any>

    fun observeActiveOrders(): Flow<List<TradeOrder>>
}
