package veldevia.dashboard.di

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics7.AnalyticsRepository
import app.config.ApplicationStatus
import app.dashboard.config.DashboardConfigStore
import app.positions3.PositionsSettings
import app.session2.SessionStore
import app.tabs3.Tab
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import holdings.HoldingsPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionHelper

/** Which bottom tabs the dashboard shows and which one it opens on, for guests and signed-in users. */
@RunWith(RobolectricTestRunner::class)
class DashboardTabsTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val session = SessionHelper(
        store,
        TokenRefreshManager(store, AnalyticsRepository(), object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) =
                BaseResponse.Outcome<SessionData>(false)
        })
    )
    private val config = DashboardConfigStore(context, Gson())
    private val positions = PositionsSettings(context)
    private val holdings = HoldingsPreferences(context)

    private fun provider() = DashboardViewModel2(config, session, positions, holdings)

    private fun tabsOf(provider: DashboardViewModel2): List<Tab> {
        shadowOf(Looper.getMainLooper()).idle()
        // The tab list is filled by a coroutine that reads the stores off the main thread.
        repeat(50) {
            if (provider.statesFlow.value.isNotEmpty()) return provider.statesFlow.value
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return provider.statesFlow.value
    }

    @Test
    fun guestOpensOnSavedTabElseOnboarding() = runBlocking {
        assertEquals(Tab.KycTab, provider().resolveCurrentState())
        config.saveDefaultTab1("MARKET")
        assertEquals(Tab.MarketTab, provider().resolveCurrentState())
        config.saveDefaultTab1("market")
        assertEquals(Tab.KycTab, provider().resolveCurrentState())
        store.writeUserKycStatus(ApplicationStatus.COMPLETED)
        assertEquals(Tab.PortfolioTab, provider().resolveCurrentState())
    }

    @Test
    fun signedInUserOpensOnPortfolioOnlyWithHoldingsOrPositions() = runBlocking {
        store.writeUserAuthLevel(app.auth.AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        config.saveDefaultTab1("MARKET")
        assertEquals(Tab.DiscoverTab, provider().resolveCurrentState())
        positions.setPositionsCount(1)
        assertEquals(Tab.PortfolioTab, provider().resolveCurrentState())
        config.saveDefaultTab2("WATCHLIST")
        assertEquals(Tab.WatchlistTab, provider().resolveCurrentState())
    }

    @Test
    fun fourthTabFollowsSignInOnRefresh() = runBlocking {
        val provider = provider()
        assertEquals(listOf(Tab.DiscoverTab, Tab.MarketTab, Tab.WatchlistTab, Tab.KycTab), tabsOf(provider))
        store.writeUserAuthLevel(app.auth.AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        provider.refresh()
        assertEquals(listOf(Tab.DiscoverTab, Tab.MarketTab, Tab.WatchlistTab, Tab.PortfolioTab), provider.statesFlow.value)
        store.writeLoginState(0)
        provider.refresh()
        assertEquals(Tab.KycTab, provider.statesFlow.value[3])
        provider.close()
    }
}
