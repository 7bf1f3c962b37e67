package com.valdano.markets

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.markets.viewmodel.IndexWidgetViewModel
import network.LiveChain
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The dashboard's index strip loads the curated index list from the API, subscribes each
 * index's live topic and shows the live price as it arrives.
 */
@RunWith(RobolectricTestRunner::class)
class IndexWidgetJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val chain = LiveChain(context)

    @Test
    fun indexStripLoadsIndicesAndFollowsLivePrices() {
        val handler = chain.lifecycleHandler()
        val viewModel = chain.keep(IndexWidgetViewModel(IndexWidgetRepository(context), handler))
        chain.resume(handler)

        idleUntil { viewModel.indexesFlow.value.isNotEmpty() }
        val indices = viewModel.indexesFlow.value
        assertTrue("no indices", indices.isNotEmpty())
        assertTrue(indices.all { it.boltId > 0 && it.scripName.isNotEmpty() })

        idleUntil { indices.any { it.width > 0f } }
        assertTrue("no live price reached the strip", indices.any { it.width > 0f })
        assertEquals(indices.size, indices.map { it.boltId }.distinct().size)
    }
}
