package com.valdano.veldevia.portfolio

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.bullhorn.sync.PositionsSynchronizerImpl
import app.crashlytics.CrashReporter
import app.holdings.repository.HoldingRepository
import app.holdings.repository.HoldingsLocalStore
import app.holdings.repository.HoldingsRepositoryImpl
import app.mapping.PortfolioTabsMapper
import app.portfolio.analytics.PortfolioAnalytics
import app.positions3.PositionsSettings
import app.request3.NoOpRequestHandler
import app.review.ReviewFlowController
import app.review.config.AppReviewConfig
import app.review2.AppReviewPrompter
import app.store2.PositionLocalRepositoryImpl
import app.store2.PositionRepositoryImpl
import app.store2.RemoteStore
import com.google.android.play.core.review.testing.FakeReviewManager
import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioTab
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository
import holdings.HoldingsPreferences
import holdings.sync.HoldingsRepositoryImpl as HoldingsSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import processor.NoOpHoldingsResponseProcessor
import zennovio.impl.ZennoVioRepository
import java.lang.reflect.Proxy

/**
 * Portfolio home: the tabs count the holdings and positions the syncs bring from the
 * backend, and the "tab" argument picks the opening tab.
 */
@RunWith(RobolectricTestRunner::class)
class PortfolioHomeJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopBackendChain()

    /** The review sheet needs the store's Play services, which the test machine lacks: switched off. */
    private fun reviewSwitchedOff(): AppReviewPrompter.ReviewPrompterFactory {
        val config = AppReviewConfig(context)
        runBlocking { config.putValue(booleanPreferencesKey("enabled"), false) }
        return object : AppReviewPrompter.ReviewPrompterFactory {
            override fun create(viewModelScope: CoroutineScope) = AppReviewPrompter(
                ReviewFlowController(CrashReporter(), FakeReviewManager(context), config, context), config, viewModelScope
            )
        }
    }

    @Test
    fun tabsCountTheBackendsHoldingsAndOpenOnTheAskedTab() {
        val sessionHelper = startSignedInBackendChain(context)
        val processor = NoOpHoldingsResponseProcessor()
        val holdings = HoldingsRepositoryImpl(HoldingsNetworkRepository(context), HoldingsPreferences(context), HoldingsLocalStore(), processor)
        val positions = PositionRepositoryImpl(PositionNetworkRepository(context), PositionLocalRepositoryImpl(), PositionsSettings(context))
        // The order book is the orders part's; here it holds no open orders or IPO applications.
        val orders = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ZennoVioRepository::class.java)) { _, method, _ ->
            if (method.name == "isFeatureEnabled") true else flowOf(emptyList<Any>())
        } as ZennoVioRepository
        val prompter = reviewSwitchedOff()
        val model = PortfolioViewModel(
            PortfolioTabsMapper(context), sessionHelper, PortfolioAnalytics(AnalyticsManager()), positions, holdings,
            orders, SavedStateHandle(mapOf("tab" to "positions")), prompter
        )
        assertEquals(PortfolioTab.POSITION.ordinal, model.selectedTabFlow.value)
        // The holdings and positions syncs (the portfolio refresh's) fetch and store them.
        HoldingsSync(holdings, processor, HoldingsPreferences(context)).sync()
        PositionsSynchronizerImpl(positions, NoOpRequestHandler(), PositionsSettings(context)).sync()
        var waited = 0
        while (model.tabCounts.value.tabs.first().title == "Holdings" && waited++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertEquals(listOf("Holdings (2)", "Positions", "Orders", "Funds"), model.tabCounts.value.tabs.map { it.title })
        model.selectTab(PortfolioTab.FUNDS.ordinal)
        assertEquals(PortfolioTab.FUNDS.ordinal, model.selectedTabFlow.value)
    }

    @Test
    fun aTabClickIsLoggedAsTheTabClicked() {
        val sessionHelper = startSignedInBackendChain(context)
        val sections = mutableListOf<Any?>()
        val analytics = PortfolioAnalytics(object : AnalyticsManager() {
            override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
                if (eventName == "PORTFOLIO_SECTION_CLICKED") sections += customAttributes?.get("sectionType")
            }
        })
        // No holdings, positions or orders: the tabs only.
        val empty = { type: Class<*> ->
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, _ ->
                if (method.name == "isFeatureEnabled") true else flowOf(emptyList<Any>())
            }
        }
        val prompter = reviewSwitchedOff()
        val model = PortfolioViewModel(
            PortfolioTabsMapper(context), sessionHelper, analytics, empty(RemoteStore::class.java) as RemoteStore,
            empty(HoldingRepository::class.java) as HoldingRepository, empty(ZennoVioRepository::class.java) as ZennoVioRepository,
            SavedStateHandle(), prompter
        )
        model.selectTab(PortfolioTab.ORDERS.ordinal)
        assertEquals(PortfolioTab.ORDERS.label, sections.last())
    }
}
