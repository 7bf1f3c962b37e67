/*
 * Backs ZennoVioRepository by sending remote fetches and the cancel call to the network repository
 * and keeping orders, group statuses and IPO applications in their DAOs. OrderBookSyncStore
 * supplies the feature flag and the visible span in refreshIntervalSeconds. Time-bounded queries
 * and clearZennoVio take their cutoff from the first component of OrderMapper.getDateRangeDays,
 * which is built from the current server time and that span. saveOrderAndGroupStatus runs both
 * inserts inside one runOnDatabaseThread block. syncZennoVio clears the sync store and then
 * deletes every order row.
 */
package zennovio.impl

import app.applications.ApplicationPage
import app.db.provider.DatabaseHolder
import app.ipo.model.Application2
import app.order.error.OrderMapper
import app.order2.GroupStatusDao
import app.order2.ZennoVioDao
import app.order2.OrdersIpoDao
import app.orderform.ProductType
import app.orders2.OrderBookState
import app.orders2.OrderBookSyncStore
import app.orders2.OrderStatusMapper
import app.paging.model.Direction
import app.payment.model2.GroupOrder
import app.payment.model2.TradeOrder
import app.payment.model2.UpiApplication
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository
import kotlinx.coroutines.flow.Flow
import orders.model.OrdersPage
import orders2.OrderVariety
import server.time.ServerTimeProvider

/**
 * Concrete [ZennoVioRepository] implementation that orchestrates remote calls,
 * Room persistence, and server time calculations.
 */
class ZennoVioRepositoryImpl(
    private val zennoVioNetworkRepository: ZennoVioNetworkRepository,
    private val zennoVioDao: ZennoVioDao,
    private val zennoVioGroupStatusDao: GroupStatusDao,
    private val ipoZennoVioDao: OrdersIpoDao,
    private val roomDatabase: DatabaseHolder,
    private val zennoVioConfig: OrderBookSyncStore,
    private val severTime: ServerTimeProvider
) : ZennoVioRepository {

    /**
     * Recomputed on each call from the synchronous server time and the stored span, and callers
     * use only `.first`. A Flow created from it keeps the cutoff fixed at creation and does not
     * move forward as time passes.
     */
    private fun serverTimeFlow() = OrderMapper.getDateRangeDays(
        severTime.getServerTimeSync(), refreshIntervalSeconds
    )

    /**
     * Returns the mapper's final status values, which observeOpenOrders uses as its filter.
     */
    private fun openOrderStatuses(): List<String> {
        return OrderStatusMapper.getFinalStatusValues()
    }

    /**
     * Returns the mapper's active status values, used by observeOrdersByProductType and
     * observeActiveOrders.
     */
    private fun activeOrderStatuses(): List<String> {
        return OrderStatusMapper.getActiveStatusValues()
    }

    /**
     * This is not an override. saveOrderAndGroupStatus calls it inside the database-thread block.
     */
    fun saveGroupStatus(zennoVioGroupStatusEntity: GroupOrder) {
        zennoVioGroupStatusDao.insert(zennoVioGroupStatusEntity)
    }

    override fun findOrderById(orderId: String): TradeOrder {
        return zennoVioDao.findById(orderId)
    }

    override fun observeOrderById(orderId: String): Flow<TradeOrder?> {
        return zennoVioDao.observeById(orderId)
    }

    /**
     * Clears the sync store first and then deletes all orders. The group status and IPO tables are
     * left untouched.
     */
    override suspend fun syncZennoVio() {
        zennoVioConfig.clear()
        zennoVioDao.deleteAll()
    }

    override suspend fun fetchOrderDetails(ppRefId: String, orderType: String): BaseResponse.Outcome<Application2> {
        return zennoVioNetworkRepository.getIpoApplication(ppRefId, orderType)
    }

    override fun getOrdersByRefIdAndType(
        ppRefId: String,
        orderType: String,
        statuses: List<String>,
    ): List<TradeOrder> {
        return zennoVioDao.findByFilters(ppRefId, orderType, statuses)
    }

    override fun saveOrder(zennoVioEntity: TradeOrder) {
        zennoVioDao.insert(zennoVioEntity)
    }

    override fun observeIpoOrdersByStatus(status: String): Flow<List<UpiApplication>> {
        return ipoZennoVioDao.observeByStatus(status)
    }

    override fun observeIpoOrderByApplicationNumber(applicationNumber: String): Flow<UpiApplication?> {
        return ipoZennoVioDao.findByApplicationNumber(applicationNumber)
    }

    /**
     * Filters by active statuses, by the product type's value and by the window cutoff taken when
     * this is called.
     */
    override fun observeOrdersByProductType(productType: ProductType): Flow<List<TradeOrder>> {
        return zennoVioDao.observeByFilters(
            activeOrderStatuses(), productType.value, serverTimeFlow().first
        )
    }

    override fun isFeatureEnabled(): Boolean = zennoVioConfig.isIpoVisibleBlocking()

    override suspend fun fetchOrdersWithFilter(
        direction: Direction, page: Int, cursor: String?, flag: Boolean?,
    ): BaseResponse.Outcome<OrdersPage> {
        return zennoVioNetworkRepository.getOrders(direction, page, cursor, flag)
    }

    /**
     * Both inserts go in one runOnDatabaseThread block, so the order is written before its group
     * status.
     */
    override fun saveOrderAndGroupStatus(
        zennoVioEntity: TradeOrder, zennoVioGroupStatusEntity: GroupOrder,
    ) {
        roomDatabase.runOnDatabaseThread {
            saveOrder(zennoVioEntity)
            saveGroupStatus(zennoVioGroupStatusEntity)
        }
    }

    /**
     * Passes orderId as an application number to observeByApplicationNumber.
     * observeIpoOrderByApplicationNumber calls findByApplicationNumber instead.
     */
    override fun observeIpoOrderById(orderId: String): Flow<UpiApplication?> {
        return ipoZennoVioDao.observeByApplicationNumber(orderId)
    }

    /**
     * Delegates to cancelOrder on the network repository with the given id.
     */
    override suspend fun fetchOrderStatusRemote(orderId: String): BaseResponse.Outcome<Unit> {
        return zennoVioNetworkRepository.cancelOrder(orderId)
    }

    /**
     * Matches the PENDING state value with the COVER or BP_SL variety, comparing the varieties by
     * their enum names.
     */
    override fun getPendingCoverOrders(): List<TradeOrder> {
        return zennoVioDao.findByStatusIn(
            OrderBookState.PENDING.value,
            listOf(OrderVariety.COVER.name, OrderVariety.BP_SL.name)
        )
    }

    override fun observeOpenOrders(): Flow<List<TradeOrder>> {
        return zennoVioDao.observeByListAndTime(openOrderStatuses(), serverTimeFlow().first)
    }

    /**
     * Deletes orders dated before the cutoff of the current window.
     */
    override fun clearZennoVio() {
        zennoVioDao.deleteBefore(serverTimeFlow().first)
    }

    /**
     * Read from the store on each access, so every window calculation uses the latest stored span.
     */
    override val refreshIntervalSeconds: Int
        get() = zennoVioConfig.getAllowedVisibleSpanBlocking()


    override fun observeIpoOrders(): Flow<List<UpiApplication>> {
        return ipoZennoVioDao.observeAll()
    }

    /**
     * Only page and cursor reach the network call. Direction and flag are not passed on.
     */
    override suspend fun fetchOrdersPage(
        direction: Direction,
        page: Int,
        cursor: String,
        flag: Boolean?,
    ): BaseResponse.Outcome<ApplicationPage> {
        return zennoVioNetworkRepository.getIpoOrders(page, cursor)
    }

    override fun saveIpoOrder(zennoVioEntity: UpiApplication) {
        ipoZennoVioDao.insert(zennoVioEntity)
    }

    override fun saveIpoOrders(list: List<UpiApplication>) {
        ipoZennoVioDao.insertAll(list)
    }

    /**
     * Parses each order's data field, so the output keeps the input's order and size.
     */
    override fun mapToOrderModels(list: List<TradeOrder>): List<Any> {
        return list.map {
            OrderMapper.parseOrderItem(it.data)
        }
    }

    override fun observeActiveOrders(): Flow<List<TradeOrder>> {
        return zennoVioDao.observeByListAndTime(activeOrderStatuses(), serverTimeFlow().first)
    }
}
