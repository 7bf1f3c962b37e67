package com.valdano.veldevia.search

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.semantics.SemanticsProperties.HorizontalScrollAxisRange
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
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
 * Bookmarks and instrument search from the start: the seeded account opens a stock from the discover page, whose
 * bookmark sheet lists the account's watchlist; ticked and saved there, the stock is in that
 * watchlist on the server and in the app's store, so the toolbar's search marks it and its row
 * opens the scrip page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class InstrumentSearchFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The names of the instruments in the account's watchlists on the server. */
    private fun served() = runBlocking {
        val network = WatchListNetworkRepository(RequestFactory(app))
        val ids = network.fetchAllWatchList().data!!.watchlist!!.map { w -> w.id }
        network.syncWatchListInstruments(ids).data!!.watchlists.flatMap { w -> w.instruments.map { s -> s.name } }
    }

    @Test
    fun searchOpensWatchlistScripsAndSavesOthersToAWatchlist() {
        compose.signInFromLauncher().use {
            // Before anything else loads the account's watchlists: the discover page's
            // first top gainer outside them (Fendora Pharma) -> Bookmark lists them.
            val held = served()
            compose.waitFor { runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Top gainers")) }.isSuccess }
            val card = hasClickAction() and hasAnyAncestor(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(HorizontalScrollAxisRange))
            val name = compose.onAllNodes(card).fetchSemanticsNodes()
                .mapNotNull { node -> node.config.getOrNull(ContentDescription)?.singleOrNull() }.first { it.isNotBlank() && it !in held }
            // Its own click action: the card may lie outside the row's visible part.
            compose.onNode(card and hasContentDescription(name)).performSemanticsAction(OnClick)
            compose.waitFor { compose.shows("BUY") }
            compose.onNodeWithContentDescription("Bookmark").performClick()
            compose.waitFor { compose.shows("My Watchlist") }
            // Ticked and saved, it is in the server's watchlist.
            compose.onNodeWithText("My Watchlist").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("SAVE").performClick()
            compose.waitFor { compose.shows("Watchlists updated") }
            assertTrue("not in the server's watchlist: $name", name in served())
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }

            // The toolbar's search (the discover page's search bar is the other one) marks
            // it as in a watchlist by the app's store, so its row now opens the scrip page.
            compose.onAllNodesWithContentDescription("Search").onLast().performClick()
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextReplacement(name.substringBefore(' '))
            compose.waitFor { compose.shows(name) }
            compose.onAllNodesWithText(name).onFirst().performClick()
            compose.waitFor { compose.shows("BUY") }
        }
    }
}
