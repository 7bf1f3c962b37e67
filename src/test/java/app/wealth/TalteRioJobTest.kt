package app.wealth

import analytics.AnalyticsManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.state.UiState
import app.wealth.analytics.TalteRioAnalytics
import app.wealth.basket2.TalteRioRepository
import basket.cards.BasketCard
import com.google.gson.Gson
import com.valdano.veldevia.wealth.basket.network.TalteRioRequestProvider
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider
import solsanex.TalteRioConfigStore

/**
 * The wealth basket tab's view model, joined as the program's factory joins it, loads the
 * baskets from the backend stand-in and lays them out as the tab's cards.
 */
@RunWith(RobolectricTestRunner::class)
class TalteRioJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun basketsFromTheBackendBecomeTheTabsCards() {
        val viewModel = SessionFactory.create(
            TalteRioRepository(TalteRioRequestProvider(context)),
            TalteRioMapper(TalteRioConfigStore(context, ResourceProvider(context), Gson())),
            TalteRioAnalytics(AnalyticsManager()),
            "HOME_PAGE"
        )
        viewModel.resourceProvider = ResourceProvider(context)
        for (attempt in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiState.value !is UiState.Idle) break
            Thread.sleep(50)
        }
        val state = viewModel.uiState.value as UiState.Data2
        // The stand-in's user holds no basket, so the page opens with the intro card.
        assertTrue(state.isCached)
        val cards = state.data
        assertEquals("https://advisory.example/wealth/learn", (cards[0] as BasketCard.IntroCard).learnMore)
        val carousel = cards.filterIsInstance<BasketCard.CarouselCard>().single().carousel
        assertEquals(listOf("Steady Leaders", "Growth Movers"), carousel.map { it.title })
        assertEquals("Equity", cards.filterIsInstance<BasketCard.GridCard>().single().grid.single().title)
        assertEquals("https://advisory.example/wealth", cards.filterIsInstance<BasketCard.ActionCta>().single().actionUrl)
        assertEquals(BasketCard.Empty, cards.last())
    }
}
