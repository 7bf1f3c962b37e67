package app.wealth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import basket.cards.BasketCard
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import solsanex.TalteRioConfigStore
import talterio.TalteRioResponse

/** The basket page's layout rules: an investor gets the portfolio card, and empty sections get no header. */
@RunWith(RobolectricTestRunner::class)
class TalteRioMapperTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun investorSeesThePortfolioCardAndNoHeaderlessSections() {
        val response = TalteRioResponse(
            recommendedWealthbaskets = emptyList(),
            usersPortfolio = TalteRioResponse.UsersPortfolio(
                currentValue = 11_000.0, managePortfolioUrl = "https://trading.example/wealth/manage",
                returnPct = 10.0, returns = 1_000.0, totalInvestment = 10_000.0, updatedAt = 0L
            ),
            talterioCatalogue = TalteRioResponse.TalterioCatalogue(
                emptyList(), TalteRioResponse.TalteRioPageLinks("https://trading.example/wealth", "https://trading.example/learn")
            )
        )
        val mapper = TalteRioMapper(TalteRioConfigStore(context, ResourceProvider(context), Gson()))
        val (cards, isNonInvestor) = runBlocking { mapper.buildBasketItems(response) }

        assertFalse(isNonInvestor)
        assertEquals(
            listOf(
                BasketCard.PortfolioCard(10_000.0, 11_000.0, 1_000.0, 10.0, "https://trading.example/wealth/manage"),
                BasketCard.ActionCta(TalteRioStrings.ACTION_TEXT, "https://trading.example/wealth"),
                BasketCard.DisclaimerView(TalteRioStrings.DISCLAIMER),
                BasketCard.Empty,
            ),
            cards
        )
    }
}
