package com.valdano.scrip_detail.fundamentals.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.callavo.WelneVoBalanceSheetItemVM
import app.callavo.WelneVoBalanceSheetVM
import app.callavo.WelneVoCompanyInfoVM
import app.callavo.WelneVoEarningPerShareVM
import app.callavo.WelneVoKeyStatsVM
import app.callavo.WelneVoShareholdingVM
import com.valdano.scrip_detail.bottomsheet.repository.WelneVoNetworkRepository
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import ema.EmaRowData
import fundamentals.StockReportMapperImpl
import network.LiveChain
import network.adapters.GsonProvider
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import viewmodel.BaseViewModelInjector

/**
 * The scrip details' fundamentals: the seven sections the tab asks the API for,
 * read by their element type and mapped to the tab's cards; an unknown instrument gives an error.
 */
@RunWith(RobolectricTestRunner::class)
class EvbeRiaFundamentalsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val chain = LiveChain(context)

    private fun model(instrumentId: String): EvbeRiaFundamentalsViewModel {
        val gson = GsonProvider.getGson()
        return chain.keep(BaseViewModelInjector.injectResourceProvider(EvbeRiaFundamentalsViewModel(
            WelneVoNetworkRepository(gson, CubeRequestProvider(context, gson)),
            SavedStateHandle(mapOf("instrumentId" to instrumentId)),
            StockReportMapperImpl(ResourceProvider(context)),
        ), ResourceProvider(context)))
    }

    @Test
    fun loadsTheFundamentalsCardsOfTheInstrument() {
        val model = model("ELTR-NSE")
        idleUntil { !model.uiState.value.loading }
        val cards = model.uiState.value.elements!!
        // In the order the tab asks for them.
        assertEquals(
            listOf(
                WelneVoKeyStatsVM::class, WelneVoEarningPerShareVM::class, WelneVoBalanceSheetVM::class,
                WelneVoBalanceSheetVM::class, WelneVoBalanceSheetVM::class, WelneVoShareholdingVM::class, WelneVoCompanyInfoVM::class,
            ),
            cards.map { it::class },
        )
        val keyStats = cards[0] as WelneVoKeyStatsVM
        assertTrue((keyStats.items.last() as EmaRowData).value.let { it.startsWith("₹") && it.endsWith(" Cr") })
        val balanceSheet = cards[3] as WelneVoBalanceSheetVM
        assertEquals("Balance sheet", balanceSheet.title)
        assertEquals(listOf("Quarterly", "Annual"), balanceSheet.list!!.map { (it as WelneVoBalanceSheetItemVM).filterDisplayName })
        assertEquals(4, (balanceSheet.list!!.first() as WelneVoBalanceSheetItemVM).combinedChartData!!.xLabels.size)

        val unknown = model("NOPE-NSE")
        idleUntil { !unknown.uiState.value.loading }
        assertTrue(unknown.uiState.value.error.isNotEmpty())
        assertNull(unknown.uiState.value.elements)
    }
}
