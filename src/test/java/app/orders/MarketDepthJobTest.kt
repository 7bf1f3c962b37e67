package app.orders

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.markets.IndexWidgetRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import viewmodel.BaseViewModelInjector

/**
 * The market depth of an instrument follows the live order book (five levels a side,
 * prices in rupees, both sides of equal length with their column labels) and its live quote.
 */
@RunWith(RobolectricTestRunner::class)
class MarketDepthJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val chain = LiveChain(context)

    @Test
    fun depthAndQuoteFollowTheLiveOrderBook() {
        // An instrument the API serves, with its live-data id.
        val boltId = runBlocking { IndexWidgetRepository(context).fetchIndexWidgets().first() }.first().boltId
        val handler = chain.lifecycleHandler()
        val viewModel = chain.keep(BaseViewModelInjector.injectResourceProvider(MarketDepthViewModel(boltId, handler), ResourceProvider(context)))
        chain.resume(handler)

        idleUntil { viewModel.depthFlow.value.buyData.isNotEmpty() && viewModel.quoteFlow.value != null }
        val depth = viewModel.depthFlow.value
        assertEquals(5, depth.buyData.size)
        assertEquals(depth.buyData.size, depth.sellData.size)
        assertEquals(listOf("Qty", "Orders", "Bid"), depth.buyAxisData)
        assertEquals(listOf("Ask", "Orders", "Qty"), depth.sellAxisData)
        assertTrue(depth.buyData.all { it.price > 0f && it.quantity > 0 })
        // The best ask is above the best bid, in rupees near the live price.
        val quote = viewModel.quoteFlow.value!!
        assertTrue(depth.sellData.first().price > depth.buyData.first().price)
        assertTrue(depth.buyData.first().price in quote.lastTradedPrice * 0.9f..quote.lastTradedPrice * 1.1f)
    }
}
