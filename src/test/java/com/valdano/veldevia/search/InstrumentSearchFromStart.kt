package com.valdano.veldevia.search

import android.app.Application
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.model3.RequestFactory
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.watchlist.data.network.WatchListNetworkRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Jobs 38 and 50 from the start: the seeded account searches from the dashboard's toolbar. Denvale
 * Bank, in its watchlist, is marked so and its row opens the scrip page; Fendora Pharma's row opens
 * the add-to-watchlist sheet with the account's watchlist, and ticked and saved there it is in that
 * watchlist on the server and in the app's store (its row now opens the scrip page).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class InstrumentSearchFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** How many watchlist scrips the app's local store holds (the search marks its results by them). */
    private fun storedScrips() = SQLiteDatabase.openDatabase(app.getDatabasePath("phonepe-database").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { DatabaseUtils.queryNumEntries(it, "market_watch_scrip") }

    /** Searches [text] and taps the first result named [name]. */
    private fun searchAndTap(text: String, name: String) {
        compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextReplacement(text)
        compose.waitFor { compose.shows(name) }
        compose.onAllNodesWithText(name).onFirst().performClick()
    }

    @Test
    fun searchOpensWatchlistScripsAndSavesOthersToAWatchlist() {
        compose.signInFromLauncher().use {
            compose.waitFor { compose.shows("Portfolio") }
            // The toolbar's search (the discover page's search bar is the other one).
            compose.onAllNodesWithContentDescription("Search").onLast().performClick()
            compose.waitFor { storedScrips() > 0 }
            searchAndTap("Denvale", "Denvale Bank")
            compose.waitFor { compose.shows("BUY") }
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }

            searchAndTap("Fendora", "Fendora Pharma")
            compose.waitFor { compose.shows("My Watchlist") }
            compose.onNodeWithText("My Watchlist").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("SAVE").performClick()
            compose.waitFor { compose.shows("Watchlists updated") }
            val network = WatchListNetworkRepository(RequestFactory(app))
            val served = runBlocking {
                val ids = network.fetchAllWatchList().data!!.watchlist!!.map { w -> w.id }
                network.syncWatchListInstruments(ids).data!!.watchlists.flatMap { w -> w.instruments.map { s -> s.symbol } }
            }
            assertTrue("not in the server's watchlist: $served", "FNDR" in served)
            compose.onAllNodesWithText("Fendora Pharma").onFirst().performClick()
            compose.waitFor { compose.shows("BUY") }
        }
    }
}
