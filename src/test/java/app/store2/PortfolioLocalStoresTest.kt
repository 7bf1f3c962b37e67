package app.store2

import app.holdings.repository.HoldingsLocalStore
import app.positions.SimplePosition
import com.google.gson.Gson
import holdings2.HoldingsResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The local copies hide closed lines: positions with no net quantity, holdings with none left. */
class PortfolioLocalStoresTest {
    private val gson = Gson()

    private fun position(ppRefId: String, type: String, quantity: Long) = gson.fromJson(
        """{"ppRefId":"$ppRefId","positionProductType":"$type","netInfo":{"netQuantity":$quantity}}""",
        SimplePosition::class.java
    )

    private fun holding(ppRefId: String, quantity: Long) = gson.fromJson(
        """{"ppRefId":"$ppRefId","instrumentDetails":[],"total":{"quantity":$quantity}}""",
        HoldingsResponse::class.java
    )

    @Test
    fun closedPositionsAreLeftOutOfTheSnapshotButStillFound() = runBlocking {
        val store = PositionLocalRepositoryImpl()
        store.saveAll(listOf(position("ELTR", "INTRADAY", 5), position("CALO", "INTRADAY", 0)))
        assertEquals(listOf("ELTR"), store.getAll().map { it.ppRefId })
        assertEquals(0L, store.find("CALO", "INTRADAY").first()!!.netInfo.netQuantity)
        assertEquals(null, store.find("CALO", "DELIVERY").first())
        store.clear()
        assertEquals(emptyList<Any>(), store.observeAll().first())
    }

    @Test
    fun soldOutHoldingsAreHidden() = runBlocking {
        val store = HoldingsLocalStore()
        store.updateHoldings(listOf(holding("ELTR", 12), holding("CALO", 0)))
        assertEquals(listOf("ELTR"), store.holdings().first().map { it.ppRefId })
        assertEquals("CALO", store.holdingsFor("CALO").first()!!.ppRefId)
    }
}
