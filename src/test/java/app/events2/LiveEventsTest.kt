package app.events2

import app.mapper.LtpSnapshot
import app.marketdepth.GenericResponse
import app.marketdepth.LastTradedPrice
import app.marketdepth.MarketDepth
import app.marketdepth.MarketDepthData
import app.marketdepth.MarketDepthItem
import app.marketdepth.Quote
import app.marketdepth.QuoteData
import app.marketdepth.SyncInstructionData
import app.marketdepth.SystemInstruction
import app.marketdepth.SystemInstructionData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

@OptIn(ExperimentalSerializationApi::class)
class LiveEventsTest {
    private val received = mutableListOf<Pair<GenericResponse, Any?>>()
    private val callback = { response: GenericResponse, error: Any? -> received.add(response to error); Unit }

    @Test
    fun ltpPayloadArrivesInRupees() {
        LtpEvent(callback).onMessageReceive(1700L, ProtoBuf.encodeToByteArray(LastTradedPrice(12345, 12000)), null)
        assertEquals(GenericResponse(1700L, 1, LtpSnapshot(123.45f, 120f)), received.single().first)
    }

    @Test
    fun anErrorOrMissingBytesStillReachesTheCallbackWithoutData() {
        LtpEvent(callback).onMessageReceive(5L, ProtoBuf.encodeToByteArray(LastTradedPrice(1, 1)), "closed")
        MarketDepthEvent(callback).onMessageReceive(6L, null, null)
        assertEquals(listOf(GenericResponse(5L, 1) to "closed", GenericResponse(6L, 3) to null), received)
    }

    @Test
    fun depthComesInLevelsOfQuantityPriceAndOrders() {
        val depth = MarketDepth(bestBuys = listOf(10, 10000, 2, 5, 9990, 1, 7), bestSells = listOf(3, 10010, 1))
        MarketDepthEvent(callback).onMessageReceive(1L, ProtoBuf.encodeToByteArray(depth), null)
        val data = received.single().first.data as MarketDepthData
        assertEquals(listOf(MarketDepthItem(10, 10000, 2), MarketDepthItem(5, 9990, 1)), data.bestBuys)
        assertEquals(listOf(MarketDepthItem(3, 10010, 1)), data.bestSells)
    }

    @Test
    fun quoteNumbersMapByPositionAndMissingOnesAreNull() {
        QuoteDataEvent(callback).onMessageReceive(1L, ProtoBuf.encodeToByteArray(Quote(listOf(900L, 12345L, 7L))), null)
        val quote = received.single().first.data as QuoteData
        assertEquals(Triple(900L, 12345L, 7L), Triple(quote.volumeTradedToday, quote.lastTradedPrice, quote.lastTradeQuantity))
        assertNull(quote.averageTradePrice)
    }

    @Test
    fun syncInstructionCarriesWhatToReload() {
        val payload = ProtoBuf.encodeToByteArray(SyncInstructionData(SyncInstructionData.SyncInstructionType.POSITIONS, 99L))
        val instruction = SystemInstruction(payload, SystemInstruction.InstructionType.SYNC, 100L)
        SystemInstructionEvent(callback).onMessageReceive(1L, ProtoBuf.encodeToByteArray(instruction), null)
        val data = received.single().first.data as SystemInstructionData
        assertEquals(SyncInstructionData(SyncInstructionData.SyncInstructionType.POSITIONS, 99L), data.instructionPayload)
    }
}
