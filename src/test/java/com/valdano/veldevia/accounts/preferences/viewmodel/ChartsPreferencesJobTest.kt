package com.valdano.veldevia.accounts.preferences.viewmodel

import accountconfig.AccountsConfigRepository
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chart3.ChartPreferenceStore
import app.killswitch.ui.model.OrderListUiState
import fx.ChartDataMapper
import kotlinx.coroutines.runBlocking
import network.InMemoryChimeraKeyValueDao
import network.adapters.GsonProvider
import network.awaitConfigReload
import network.idleUntil
import network.configWriteChain
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chart preferences list the chart providers with the stored one selected; picking
 * another writes it to the server first, then stores it, and the selection follows.
 */
@RunWith(RobolectricTestRunner::class)
class ChartsPreferencesJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dao = InMemoryChimeraKeyValueDao()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun pickingAChartIsWrittenThenSelected() {
        val writer = configWriteChain(context, startSignedInBackendChain(context), dao)
        val gson = GsonProvider.getGson()
        val store = ChartPreferenceStore(context, gson)
        val viewModel = ChartsPreferencesViewModel(store, AccountsConfigRepository(context, gson), writer, ChartDataMapper(), context)
        idleUntil { viewModel.chartItems.value.isNotEmpty() }
        assertEquals(listOf("ciq", "tv"), viewModel.chartItems.value.map { it.id() })
        assertEquals(0, viewModel.selectedIndex.value)

        viewModel.selectChartInterval(1)
        idleUntil { viewModel.chartStatus.value !is OrderListUiState.Loading && viewModel.selectedIndex.value == 1 }
        assertEquals(OrderListUiState.SuccessState("Default chart changed"), viewModel.chartStatus.value)
        assertEquals("tv", runBlocking { store.getChartType().id })
        assertTrue(awaitConfigReload(dao))
    }
}
