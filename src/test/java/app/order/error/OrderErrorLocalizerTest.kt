package app.order.error

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.orders2.OrderBookSyncStore
import com.google.gson.Gson
import orders2.RejectionInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A rejected order's message: the bundled text for a known code, filled from the rejection's
 * params; the server's message when the code is unknown, absent, or a required param is missing.
 */
@RunWith(RobolectricTestRunner::class)
class OrderErrorLocalizerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = OrderBookSyncStore(context)
    private val localizer = OrderErrorLocalizer(context, store, Gson())

    @Test
    fun knownCodesUseTheBundledTextFilledFromTheirParams() {
        assertEquals(
            "Price should be a multiple of the tick size 0.05",
            localizer.localizeMessage("server", RejectionInfo("PRICE_NOT_A_MULTIPLE_OF_TICK_SIZE", mapOf("tickSize" to "0.05")))
        )
        // The end time fills both the closing time and the "try after" slot.
        assertEquals(
            "The exchange takes orders from 09:15 to 15:30. Try after 15:30",
            localizer.localizeMessage(
                "server",
                RejectionInfo("EXCHANGE_NOT_AVAILABLE_FOR_TRADING", mapOf("startTime" to "09:15", "endTime" to "15:30"))
            )
        )
    }

    @Test
    fun theServerMessageStaysWithoutACodeForAnUnknownOneOrWithoutRequiredTimes() {
        assertEquals("server", localizer.localizeMessage("server", null))
        assertEquals("server", localizer.localizeMessage("server", RejectionInfo("SOMETHING_NEW")))
        assertEquals(
            "server",
            localizer.localizeMessage("server", RejectionInfo("EXCHANGE_NOT_AVAILABLE_FOR_TRADING", mapOf("startTime" to "09:15")))
        )
    }

    @Test
    fun aConfiguredMarginShortfallTextShowsTheShortfall() {
        runBlocking {
            store.setErrorCodes("{\"MARGIN_SHORTFALL\":{\"title\":\"Order rejected\",\"subTitle\":\"Add ₹%1\$s to place this order\"}}")
        }
        assertEquals(
            "Add ₹1250.50 to place this order",
            localizer.localizeMessage("server", RejectionInfo("MARGIN_SHORTFALL", mapOf("marginShortfall" to "1250.50")))
        )
    }
}
