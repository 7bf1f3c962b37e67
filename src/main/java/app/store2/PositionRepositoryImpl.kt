/*
 * Exposes positions as a RemoteStore. Saving, observing, reading and finding go to the local
 * store, and the order-related calls go to the network repository, whose results are returned
 * unchanged. Only saveAll and fetchAll change local data.
 */
package app.store2

import app.order.request.PlaceOrdersRequest
import app.positions.Position
import app.positions3.PositionsSettings
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository
import kotlinx.coroutines.flow.Flow

class PositionRepositoryImpl(
    private val positionNetworkRepository: PositionNetworkRepository,
    private val positionLocalRepository: LocalStore,
    private val positionsConfig: PositionsSettings,
) : RemoteStore {
    override fun saveAll(positions: List<Position>) = positionLocalRepository.saveAll(positions)

    override fun observeAll(): Flow<List<Position>> = positionLocalRepository.observeAll()

    /**
     * Settings are cleared first, then the local store, which pushes an empty list to everyone
     * observing observeAll; no network call is made.
     */
    override suspend fun fetchAll() {
        positionsConfig.clear()
        positionLocalRepository.clear()
    }

    override suspend fun fetchByKey(key: String) =
        positionNetworkRepository.exitOrder(key)

    override suspend fun insert(request: PlaceOrdersRequest) =
        positionNetworkRepository.closeAllIntradayTrades(request)

    override suspend fun insertAll(request: List<String>) =
        positionNetworkRepository.exitAllOrders(request)

    override suspend fun update(
        id: String,
        positionType: String,
        productType: String
    ) =
        positionNetworkRepository.convertToDelivery(id, positionType, productType)

    /**
     * A null positionProductType is passed on as is, together with the action code.
     */
    override suspend fun updateQuantity(
        id: String,
        productType: String,
        positionProductType: String?,
        action: Int,
    ) = positionNetworkRepository.fetchTrades(
        id,
        productType,
        positionProductType,
        action,
    )

    /**
     * Returns the current local snapshot, which leaves out positions whose net quantity is zero;
     * the stored list stays as it is.
     */
    override suspend fun deleteAll(): List<Position> = positionLocalRepository.getAll()

    override fun find(
        ppRefId: String,
        positionProductType: String,
    ): Flow<Position?> = positionLocalRepository.find(ppRefId, positionProductType)

    /**
     * The result is whatever fetchPositions returns from the network repository.
     */
    override suspend fun count() = positionNetworkRepository.fetchPositions()

}
