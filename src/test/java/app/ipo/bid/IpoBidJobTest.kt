package app.ipo.bid

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentViewModels
import app.navigation.route.Route
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoConfirmYourDetailsViewModel
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel
import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel
import com.valdano.veldevia.ipo.OrderNavigatorViewModel
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The IPO jobs through the view models the app's component builds, signed in against the backend
 * stand-in: the home lists (68); the details page's apply (69) starts a bid of one lot, two lots
 * are bid at cut-off (71), the UPI ID is verified (72), the confirmed bid is applied (73) and its
 * application page (74) reads it from the order book the apply wrote; the IPO orders deep link's
 * navigator fetches it.
 */
@RunWith(RobolectricTestRunner::class)
class IpoBidJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val models = ComponentViewModels(context)

    @After
    fun stop() {
        // Clearing the view models stops their pollers (the home's subscription figures).
        models.clear()
        stopBackendChain()
    }

    /** A route's query parameters, as the nav entry hands them to its view model's saved state. */
    private fun routeState(route: String): Array<Pair<String, Any?>> =
        Uri.parse("app://$route").let { uri -> uri.queryParameterNames.map { it to uri.getQueryParameter(it) }.toTypedArray() }

    @Test
    fun homeListsOpenUpcomingAndListedIssues() {
        startSignedInBackendChain(context)
        val home = models.get(IpoHomeViewModel::class.java)
        idleUntil { !home.detailsState.value.loading && !home.listedState.value.loading }

        val sections = home.detailsState.value.elements.toString()
        assertTrue(sections, sections.contains("IPO-ZEPH") && sections.contains("Corsan Logistics"))
        assertEquals(listOf("IPO-ALTM"), home.listedState.value.elements!!.map { it.ppRefId })
        // The listed row opens its shares and shows their last price (LTP), which streams in by boltId.
        val listed = home.listedState.value.elements!!.single()
        assertEquals("ALTM-NSE", listed.instrumentId)
        assertTrue(listed.width > 0f)
    }

    @Test
    fun bidTwoLotsVerifyUpiAndApply() {
        startSignedInBackendChain(context)
        val ppRefId = "ppRefId" to "IPO-ZEPH"
        val details = models.get(ObriMexViewModel::class.java, ppRefId)
        idleUntil { !details.uiStateFlow.value.loading }
        details.saveBidSelection()

        val bid = models.get(IpoBidViewModel::class.java, ppRefId, "flowType" to "APPLY")
        idleUntil { bid.validationState.value.bids.isNotEmpty() }
        bid.submitBidWithLots(bid.validationState.value.bids.first { it.enabled }, "2")
        idleUntil { bid.bidState.value.amount.contains("30,000") }
        assertTrue(bid.bidState.value.amount, bid.bidState.value.amount.contains("30,000"))
        var proceeded = false
        bid.submit { proceeded = true }
        assertTrue(proceeded)

        val upi = models.get(IpoVerifyVpaViewModel::class.java, ppRefId)
        upi.onVpaChanged("asha@okaxis")
        upi.onVerifyClicked()
        idleUntil { upi.reasonState.value.isNotEmpty() }
        val confirm = models.get(IpoConfirmYourDetailsViewModel::class.java, *routeState(upi.reasonState.value))
        idleUntil { confirm.upiIdFlow.value.isNotEmpty() }
        confirm.submitBid()
        idleUntil { confirm.errorFlow.value.first.isNotEmpty() }
        assertEquals(Route.IpoRoute.path, confirm.errorFlow.value.second)

        val page = models.get(ApplicationDetailsViewModel::class.java, *routeState(confirm.errorFlow.value.first))
        idleUntil { page.getOrdersStateSource().value != null }
        assertEquals("Waiting for UPI mandate", page.getOrdersStateSource().value!!.title)
        assertEquals("asha@okaxis", page.getOrdersStateSource().value!!.upiId)
        val navigator = models.get(OrderNavigatorViewModel::class.java, *routeState(confirm.errorFlow.value.first))
        idleUntil { navigator.uiState.value != null }
        assertEquals("APPLIED", navigator.uiState.value!!.status)
    }
}
