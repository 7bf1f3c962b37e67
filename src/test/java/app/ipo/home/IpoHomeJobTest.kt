package app.ipo.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentViewModels
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel
import network.awaitUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 68 through the view model the app's component builds for the IPO home route, signed in
 * against the backend stand-in: the open and upcoming issues, then the listed ones.
 */
@RunWith(RobolectricTestRunner::class)
class IpoHomeJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val models = ComponentViewModels(context)

    @After
    fun stop() {
        // Clearing the view model stops its subscription-figures poller.
        models.clear()
        stopBackendChain()
    }

    @Test
    fun homeListsOpenUpcomingAndListedIssues() {
        startSignedInBackendChain(context)
        val home = models.get(IpoHomeViewModel::class.java)
        awaitUntil { !home.detailsState.value.loading && !home.listedState.value.loading }

        val sections = home.detailsState.value.elements.toString()
        assertTrue(sections, sections.contains("IPO-ZEPH") && sections.contains("Corsan Logistics"))
        assertEquals(listOf("IPO-ALTM"), home.listedState.value.elements!!.map { it.ppRefId })
    }
}
