package com.valdano.markets

import android.app.Application
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.test.core.app.ApplicationProvider
import app.trade2.TradeClient
import com.google.gson.Gson
import com.valdano.markets.data.MarketNewsRepository
import kotlinx.coroutines.runBlocking
import market.news.MarketNewsPagingSource
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The market news list pages through the API's market news, each page from the cursor the
 * one before it returned, until the API gives no further cursor.
 */
@RunWith(RobolectricTestRunner::class)
class MarketNewsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun newsListPagesThroughTheMarketNews() = runBlocking {
        val source = MarketNewsPagingSource(MarketNewsRepository(TradeClient(context, Gson())))
        val pages = mutableListOf(source.load(LoadParams.Refresh(null, 10, false)) as LoadResult.Page)
        while (pages.last().nextKey != null) {
            pages += source.load(LoadParams.Append(pages.last().nextKey!!, 10, false)) as LoadResult.Page
        }
        val news = pages.flatMap { it.data }
        assertEquals(listOf(10, 10, 4), pages.map { it.data.size })
        assertEquals(news.size, news.map { it.id }.distinct().size)
        assertTrue(news.all { !it.title.isNullOrEmpty() && !it.url.isNullOrEmpty() })
        assertNull(pages.last().nextKey)
    }
}
